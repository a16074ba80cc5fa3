/*
 * Device online states with integer codes: 0 offline, 1 online, 2 unregistered under the constant
 * UNKNOW.
 */
package com.dratelor.mix.video.api.constant;

/**
 * 在线状态
 */
public enum StatusEnum {

    OFFLINE(0,"离线"),ONLINE(1,"在线"), UNKNOW(2,"未注册");

    private Integer code;
    private String value;

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    StatusEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }
    StatusEnum() {
    }
}
