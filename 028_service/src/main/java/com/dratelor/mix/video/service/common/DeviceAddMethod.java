/*
 * Lists the ways a device can be added, each pairing a numeric code with a display message.
 */
package com.dratelor.mix.video.service.common;

public enum DeviceAddMethod {
    /**
     * Codes do not follow declaration order (XWSADD is 14, CLOUDADD is 1), so look values up by
     * getCode(), not ordinal().
     */
    XWSADD(14,"讯卫士协议"),
    ONVIFADD(2,"onvif"),
    GBADD(3,"国标方式"),
    CLOUDADD(1,"公有云"),
    YUSHI(8,"宇视IP直连");

    private int code;
    private String message;

    private DeviceAddMethod(int code, String message){
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
