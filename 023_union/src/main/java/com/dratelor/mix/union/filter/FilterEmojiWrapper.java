/*
 * Wraps a servlet request so that every parameter read, by name, as all values of a name or as the
 * whole map, gives its values with supplementary code points removed; null values stay null.
 */
package com.dratelor.mix.union.filter;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Drops emoji (characters outside the Basic Multilingual Plane) from the request parameters.
 */
public class FilterEmojiWrapper extends HttpServletRequestWrapper {

    public FilterEmojiWrapper(HttpServletRequest request) {
        super(request);
    }

    @Override
    public String getParameter(String name) {
        return filterEmoji(super.getParameter(name));
    }

    @Override
    public String[] getParameterValues(String name) {
        String[] values = super.getParameterValues(name);
        return values == null ? null : Arrays.stream(values).map(FilterEmojiWrapper::filterEmoji).toArray(String[]::new);
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        Map<String, String[]> map = new LinkedHashMap<>();
        // Values come through getParameterValues, so the new map holds filtered arrays in the
        // wrapped map's key order and the wrapped request's own map is only read.
        super.getParameterMap().keySet().forEach(name -> map.put(name, getParameterValues(name)));
        return map;
    }

    private static String filterEmoji(String value) {
        // Example: "ab" followed by U+1F600 gives "ab", since that code point lies above U+FFFF;
        // an empty string stays empty.
        return value == null ? null : value.codePoints().filter(Character::isBmpCodePoint)
                .collect(StringBuilder::new, StringBuilder::appendCodePoint, StringBuilder::append).toString();
    }
}
