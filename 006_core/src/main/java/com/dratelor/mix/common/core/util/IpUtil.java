/*
 * Resolves the client address of an HTTP request from proxy headers, falling back to the socket's
 * remote address.
 */
package com.dratelor.mix.common.core.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.servlet.http.HttpServletRequest;

public class IpUtil {

    /**
     * The client's address: x-forwarded-for, then the proxy headers, then the remote address (the
     * local address for 127.0.0.1); the first entry of a comma list.
     */
    public static String getClientIpAddr(HttpServletRequest request) {
        String ipAddress = request.getHeader("x-forwarded-for");
        // Each later header is read only when the value so far is null, empty or the word unknown
        // in any case.
        if (ipAddress == null || ipAddress.length() == 0 || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("Proxy-Client-IP");
        }
        if (ipAddress == null || ipAddress.length() == 0 || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getHeader("WL-Proxy-Client-IP");
        }
        if (ipAddress == null || ipAddress.length() == 0 || "unknown".equalsIgnoreCase(ipAddress)) {
            ipAddress = request.getRemoteAddr();
            if ("127.0.0.1".equals(ipAddress)) {
                try {
                    ipAddress = InetAddress.getLocalHost().getHostAddress();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }
        // Example: a header value "A, B" yields "A", and a value with no comma is returned whole;
        // null stays null.
        return ipAddress == null ? null : ipAddress.split(",")[0];
    }
}
