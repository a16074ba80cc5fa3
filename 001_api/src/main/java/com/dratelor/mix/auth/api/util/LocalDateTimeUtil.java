/*
 * Formats a LocalDateTime as date plus 24-hour time to the second, dropping fractional seconds.
 */
package com.dratelor.mix.auth.api.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class LocalDateTimeUtil {
    /**
     * DateTimeFormatter is immutable and thread-safe, so one shared instance serves all callers.
     */
    private static final DateTimeFormatter dtf = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static String formatTime(LocalDateTime localDateTime) {
        return dtf.format(localDateTime);
    }
}
