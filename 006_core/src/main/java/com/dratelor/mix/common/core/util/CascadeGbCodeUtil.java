package com.dratelor.mix.common.core.util;

/**
 * GB28181 codes: a 13-digit prefix (centre, industry and type) and a 7-digit serial number.
 */
public class CascadeGbCodeUtil {

    public static String createGbCodeByType(String prefix, int serialNumber) {
        return prefix + String.format("%07d", serialNumber);
    }
}
