/*
 * Business categories, each with a code string and a display value.
 */
package com.dratelor.mix.basic.api.constant;

public enum BusinessTypeEnum {

    BUSINESS_VIDEO("business_video","视频"),
    BUSINESS_GUARD("business_guard","门禁"),
    BUSINESS_FACE("business_face","人脸"),
    BUSINESS_BAYONET("business_bayonet","卡口"),;

    private String code;

    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    BusinessTypeEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    /**
     * No constant uses this constructor; one built with it would leave code and value null.
     */
    BusinessTypeEnum() {
    }

}
