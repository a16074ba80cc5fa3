package com.dratelor.mix.common.core.util;

import cn.hutool.core.net.NetUtil;

public class IpMacUtil {

    /**
     * The first non-loopback IPv4 address of this machine.
     */
    public static String getInterIP2() {
        return NetUtil.getLocalhostStr();
    }
}
