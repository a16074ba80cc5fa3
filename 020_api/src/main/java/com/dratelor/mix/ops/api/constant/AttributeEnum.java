/*
 * Attribute kind pairing code 0 for basic and 1 for extended with a display label.
 */
package com.dratelor.mix.ops.api.constant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
public enum AttributeEnum {
    BASIC(0, "基本属性"),

    EXTEND(1, "扩展属性");


    @Getter
    private Integer code;

    @Getter
    private String value;
}
