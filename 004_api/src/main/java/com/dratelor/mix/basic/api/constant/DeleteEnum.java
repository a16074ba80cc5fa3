/*
 * Deletion flag: code 1 for YES, 0 for NO, each with display text.
 */
package com.dratelor.mix.basic.api.constant;

public enum DeleteEnum {

    YES(1, "已删除"),
    NO(0, "未删除");

    private Integer code;

    private String value;

    /**
     * Unboxes each code for comparison, so getMsg(1) returns YES's text; an unmatched code such as
     * 5 returns an empty string.
     */
    public static String getMsg(int code) {
        for (DeleteEnum d : DeleteEnum.values()) {
            if (d.getCode() == code) {
                return d.getValue();
            }
        }
        return "";
    }

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    DeleteEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    DeleteEnum() {
    }

}
