/*
 * Maps the numeric stream transport code of the IVS1800 integration to its protocol name, for
 * example 1 to "UDP".
 */
package com.dratelor.mix.common.core.constant;

public enum IvsStreamModeEnum {

    /**
     * 华为IVS1800设备信息 方式 1：udp；2：tcp
     */
    UDP(1, "UDP"),
    TCP(2, "TCP");

    private Integer code;
    private String mode;


    /**
     * The int is boxed so that equals compares values. An unknown code such as 3 returns null, not
     * an empty string.
     */
    public static String getMode(int code) {
        for (IvsStreamModeEnum transportModeEnum : IvsStreamModeEnum.values()) {
            if (transportModeEnum.getCode().equals(code)) {
                return transportModeEnum.getMode();
            }
        }
        return null;
    }

    IvsStreamModeEnum(Integer code, String mode) {
        this.code = code;
        this.mode = mode;
    }

    public Integer getCode() {
        return code;
    }

    public String getMode() {
        return mode;
    }
}
