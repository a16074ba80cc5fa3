/*
 * Pairs each platform connectivity state with an integer code and a display label: OUTLINE is 0
 * and ONLINE is 1. No lookup from code back to constant is provided.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

/**
 * 平台状态
 */
public enum PlatformStatusEnum {

    /**
     * 离线
     */
    OUTLINE(0, "平台离线"),
    /**
     * 在线
     */
    ONLINE(1, "平台在线");


    private Integer code;

    private String value;


    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    private PlatformStatusEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    private PlatformStatusEnum() {
    }

}
