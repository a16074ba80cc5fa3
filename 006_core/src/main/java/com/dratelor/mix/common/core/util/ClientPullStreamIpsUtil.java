/*
 * Turns a comma-separated list of IPv4 CIDR blocks into one regular-expression alternation. Each
 * block keeps the whole octets its prefix covers and replaces the remaining octets with \d{1,3}.
 */
package com.dratelor.mix.common.core.util;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;

public class ClientPullStreamIpsUtil {
    public static String adapter(String ips) {
        if (StringUtils.isBlank(ips)) {
            return "";
        }

        StringBuffer strAdapter = new StringBuffer();
        String[] splitStr = ips.split(",");
        String str1;
        int endNumber;
        StringBuffer strBefore;
        int n;
        String str2;
        for (String str : splitStr) {
            //1.获取提取的前半段
            str1 = str.substring(0, str.indexOf("/"));
            str2 = str.substring(str1.length() + 1, str.length());
            endNumber = Integer.parseInt(str2);
            // A /0 entry empties the whole result, even if earlier entries were already built.
            if (endNumber == 0) {
                return "";
            }
            n = endNumber / 8;
            String[] split = str1.split("\\.");
            strBefore = new StringBuffer();
            for (int i = 0; i < n; i++) {//添加数字
                strBefore.append(split[i] + ".");
            }
            // A prefix under 8 still emits one wildcard octet, so the trim below has a dot to
            // remove.
            if (n == 0) {
                strBefore.append("\\d{1,3}.");
                n = 1;
            }
            strBefore.deleteCharAt(strBefore.length() - 1);
            for (int i = 0; i < 4 - n; i++) {
                strBefore.append(".\\d{1,3}");
            }
            strAdapter.append(strBefore + "|");
        }


        strAdapter.deleteCharAt(strAdapter.length() - 1);
        System.out.println("(" + strAdapter + ")");
        return "(" + strAdapter + ")";
    }

    public static void main(String[] args) {
        adapter("192.168.0.0/32,172.16.0.0/24");
    }
}
