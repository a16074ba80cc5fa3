/*
 * Relates monitoring device type names to string type values. getTypeCode searches by the name
 * held in code and returns the matching value, or "" when nothing matches.
 */
package com.dratelor.mix.common.core.constant;

/**
 * @Description:监控设备类型引用类型
 */
public enum DeviceTypeEnum {

    /**
     * 枪机
     */
    IPC("IPC", "1"),
    /**
     * 模拟机
     */
    DVR("DVR", "2"),
    /**
     * 编码器
     */
    NVR("NVR", "3"),
    /**
     * 睿眼
     */
    EYES_IPC("EYES_IPC", "4"),


    /**
     * DOOR shares the value "1" with IPC, so the value alone cannot tell the two apart, but a
     * lookup by name still can.
     */
    DOOR("DOOR", "1");



    public static String getTypeCode(String code) {
        for (DeviceTypeEnum deviceTypeEnum : DeviceTypeEnum.values()) {
            if (deviceTypeEnum.getCode().equals(code)) {
                return deviceTypeEnum.getValue();
            }
        }
        return "";
    }

    private String code;

    private String value;

    DeviceTypeEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    DeviceTypeEnum() {

    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
