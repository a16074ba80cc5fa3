/*
 * Lists supported video platform vendors, each as a lowercase string code paired with a display
 * name. Values are read only through the getters, with no reverse lookup from a code.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

/**
 * 平台类型
 */
public enum PlatformTypeEnum {

    UNIVIEW("uniview", "宇视科技"),

    HIKVISION("hikvision", "海康威视"),

    DAHUA("dahua", "大华"),
    HUAWEI("huawei", "华为"),
    ;


    private String code;

    private String value;


    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    private PlatformTypeEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    private PlatformTypeEnum() {
    }

}
