// Helpers of the PaaS stand-ins: the {code, msg, data} envelope the outside servers answer in, and reading request fields.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.LinkedHashMap;
import java.util.Map;

final class Stubs {

    static final int SUCCESS = 1000;
    static final int NOT_FOUND = 4002;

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
}
