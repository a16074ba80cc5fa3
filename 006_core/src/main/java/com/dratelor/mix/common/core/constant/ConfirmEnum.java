/*
 * Pairs a yes/no flag, stored as integer 1 or 0, with its Chinese label. There is no lookup
 * method, so callers compare getCode() themselves.
 */
package com.dratelor.mix.common.core.constant;

/**
 * @Description: code，value for common use
 */
public enum ConfirmEnum {

    /**
     * 确认枚举
     */
    YES(1,"是"),
    NO(0,"否");

    private Integer code;

    private String value;

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    ConfirmEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    ConfirmEnum() {

    }
}
