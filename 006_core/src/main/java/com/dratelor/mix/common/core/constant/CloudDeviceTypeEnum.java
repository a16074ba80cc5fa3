/*
 * Maps cloud-box device type names to string type codes in both directions. Each lookup scans the
 * constants in declaration order, returns the first match, and returns "" rather than null when
 * nothing matches.
 */
package com.dratelor.mix.common.core.constant;

/**
 * @Description:监控设备类型引用类型--云盒子
 */
public enum CloudDeviceTypeEnum {

    /**
     * 枪机
     */
    IPC("IPC", "1"),
    /**
     * 枪机法螺
     */
    IPC_CONCH("IPC-CONCH", "1"),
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
     * 球机
     */
    IPDOME("IPDOME", "5");

    /**
     * For example, "IPC-CONCH" gives "1", and a null or unknown name gives "".
     */
    public static String getTypeCode(String value) {
        for (CloudDeviceTypeEnum cloudDeviceTypeEnum : CloudDeviceTypeEnum.values()) {
            if (cloudDeviceTypeEnum.getValue().equals(value)) {
                return cloudDeviceTypeEnum.getCode();
            }
        }
        return "";
    }

    public static String getValue(int code){
        for (CloudDeviceTypeEnum cloudDeviceTypeEnum : CloudDeviceTypeEnum.values()) {
            // The int is turned into a string before comparing, so code 1 matches IPC first and
            // returns "IPC", never "IPC-CONCH".
            if (cloudDeviceTypeEnum.getCode().equals(code+"")) {
                return cloudDeviceTypeEnum.getValue();
            }
        }
        return "";
    }

    private String value;
    private String code;

    CloudDeviceTypeEnum(String value, String code) {
        this.value = value;
        this.code = code;
    }

    CloudDeviceTypeEnum() {

    }


    public String getValue() {
        return value;
    }

    public String getCode() { return code; }
}
