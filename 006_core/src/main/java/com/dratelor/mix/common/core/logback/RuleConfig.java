/*
 * Holds a regex and its replacement, and rewrites a message by replacing every match.
 */
package com.dratelor.mix.common.core.logback;

import java.util.regex.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;

@AllArgsConstructor
@Data
public class RuleConfig {

    private String reg;
    private String replacement;

    /**
     * 封装的方法，实现对特定内容的过滤
     */
    public String apply(String message) {
        // Recompiles reg on each call; a $ in replacement refers to a capture group.
        return Pattern.compile(reg).matcher(message).replaceAll(replacement);
    }

}
