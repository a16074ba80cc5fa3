/*
 * Device online state codes with display text; UNDEFINE and USERNAME_PASSWORD_ERROR both carry
 * code 2.
 */
package com.dratelor.mix.basic.api.constant;

public enum StatusEnum {
    /***
     * 设备状态
     */
    OFFLINE(0, "离线"),
    ONLINE(1, "在线"),
    UNDEFINE(2, "未定义"),
    USERNAME_PASSWORD_ERROR(2, "用户名密码错误"),;
    private Integer code;

    private String value;


    /**
     * Matches the input against constant names, so "ONLINE" gives 1; unknown text or null gives
     * OFFLINE's 0.
     */
    public static Integer getHaoWangState(String device_state) {
        for (StatusEnum tempStatus : StatusEnum.values()) {
            if (tempStatus.name().equals(device_state)) {
                return tempStatus.getCode();
            }
        }
        return OFFLINE.getCode();
    }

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
