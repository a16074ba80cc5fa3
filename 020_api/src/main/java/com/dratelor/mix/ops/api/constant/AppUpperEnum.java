/*
 * Two-state shelving flag pairing a stored integer code, 0 for not shelved and 1 for shelved, with
 * its display label.
 */
package com.dratelor.mix.ops.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public enum AppUpperEnum {
    NO_UPPER(0, "未上架"),

    UPPER(1, "已上架");

    @Getter
    private Integer code;

    @Getter
    private String value;
}
