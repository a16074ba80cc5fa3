/*
 * Names the supported IVS3800 software versions. Each code equals its constant's own name and the
 * value is a readable description, so name() and getCode() return the same text.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

/**
 * 软件 版本号
 */
public enum SoftwareVersionEnum {
    IVS3800V810("IVS3800V810", "华为IVS3800的v8.1.0版本"),
    IVS3800V900("IVS3800V900", "华为IVS3800的v9.0.0版本");

    private String code;

    private String value;


    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    private SoftwareVersionEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    private SoftwareVersionEnum() {
    }

}
