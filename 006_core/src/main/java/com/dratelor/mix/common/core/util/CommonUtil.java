/*
 * Two static helpers: a copy of a map with its keys renamed, and a check of integer syntax.
 */
package com.dratelor.mix.common.core.util;

import cn.hutool.core.util.StrUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * An optional sign, then one or more digits, with no length limit, so a match does not mean
     * the value fits in an int or a long.
     */
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    /**
     * Copies the map with its camelCase keys written as snake_case.
     */
    public static Object mapPropertyTransferHumpToLine(Map<String, Object> map) {
        // LinkedHashMap keeps the input's key order; two keys with the same snake_case form
        // collapse into one, and the later value wins.
        Map<String, Object> result = new LinkedHashMap<>();
        map.forEach((key, value) -> result.put(StrUtil.toUnderlineCase(key), value));
        return result;
    }

    public static boolean isInteger(String str) {
        // Null gives false instead of throwing, and "" also fails because \d+ needs at least one
        // digit.
        return str != null && INTEGER.matcher(str).matches();
    }
}
