// Helpers of the PaaS stand-ins: the {code, msg, data} envelope the outside servers answer in, reading request fields and times.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.LinkedHashMap;
import java.util.Map;

final class Stubs {

    static final int SUCCESS = 1000;
    static final int NOT_FOUND = 4002;
    static final int INVALID = 4001;
    /** Host of the media addresses the stand-ins hand out. */
    static final String MEDIA_HOST = "127.0.0.1";

    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final DateTimeFormatter SPACED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Stubs() {
    }

    static Map<String, Object> ok(Object data) {
        return answer(SUCCESS, "success", data);
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("msg", msg);
        result.put("data", data);
        return result;
    }

    /** The text of a field; null when it is missing, null or blank. */
    static String text(JsonNode node, String field) {
        JsonNode value = node == null ? null : node.get(field);
        return value == null || value.isNull() || value.asText().isBlank() ? null : value.asText();
    }

    /** The number of a field (also given as text); null when it is missing or not a number. */
    static Integer integer(JsonNode node, String field) {
        String value = text(node, field);
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Epoch ms of a time given as "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss" or epoch seconds; null when none of these. */
    static Long time(String value) {
        if (value == null) {
            return null;
        }
        String digits = value.replaceAll("\\D", "");
        try {
            if (digits.length() == 14 && (digits.equals(value) || value.length() == 19)) {
                return LocalDateTime.parse(digits, COMPACT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
            }
            return digits.length() == 10 && digits.equals(value) ? Long.parseLong(digits) * 1000 : null;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The time in the same form as the example (as time(String) reads it). */
    static String time(long millis, String example) {
        if (example != null && example.matches("\\d{10}")) {
            return String.valueOf(millis / 1000);
        }
        LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
        return (example != null && example.contains("-") ? SPACED : COMPACT).format(at);
    }
}
