package com.dratelor.mix.common.core.constant;

public enum TransportModeEnum {

    UDP(1, "UDP"),
    TCP_ACTIVE(2, "TCP_ACTIVE"),
    TCP_PASSIVE(3, "TCP_PASSIVE");
    private Integer code;
    private String mode;

    /**
     * Codes outside 1 to 3 return null. Modes equal the constant names, e.g. 2 gives "TCP_ACTIVE".
     */
    public static String getMode(int code) {
        for (TransportModeEnum transportModeEnum : TransportModeEnum.values()) {
            if (transportModeEnum.getCode().equals(code)) {
                return transportModeEnum.getMode();
            }
        }
        return null;
    }

    TransportModeEnum(Integer code, String mode) {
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
