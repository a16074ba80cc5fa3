/*
 * Device-related code tables sharing one enum: cloud identity and type, area ids, classification,
 * channel and device types, manufacturers, network, data center and message type, each a string
 * code with a string value. Codes repeat across groups, so a code only has meaning within its
 * group.
 */
package com.dratelor.mix.basic.api.constant;

public enum DeviceEnum {
    /**
     * 设备 云端类型
     */
    CLOUD_IDENTITY_SELF("SELF", "自有设备"),
    CLOUD_IDENTITY_CLOUD("CLOUD", "云端设备"),
    CLOUD_IDENTITY_CASCADE("CASCADE", "向下级联设备"),
    /**
     * 设备子类型
     */
    CLOUD_TYPE_PUB_CLOUD("PUB_CLOUD","公有云"),
    CLOUD_TYPE_HAOWANG_CLOUD("HAOWANG_CLOUD","好望云"),

    /**
     * 区域
     */
    ROOT_AREA_ID("1", "root"),
    CLOUD_AREA_ID("2", "云设备"),
    CLOUD_AREA_PUB_CLOUD_ID("3", "公有云"),
    CLOUD_AREA_HAOWANG_CLOUD_ID("4", "好望云"),
    /**
     * 设备分类
     */
    DEVICE_CLASSIFY_VIDEO("1", "视频编码设备"),

    /**
     * 视频编码设备
     */
    //通道类型
    CHANNEL_TYPE_GUN("0", "枪机"),
    CHANNEL_TYPE_BALL("1", "球机"),
    CHANNEL_TYPE_HALF_BALL("2", "半球机"),
    //设备类型
    DEVICE_TYPE_IPC("1", "普通IPC"),
    DEVICE_TYPE_DVR("2", "DVR"),
    DEVICE_TYPE_NVR("3", "NVR"),
    DEVICE_TYPE_EYES_IPC("4", "双目IPC"),
    /**
     * 设备厂商
     */
    MANUFACTURER_DRATELOR("1", "dratelor"),
    MANUFACTURER_HUAWEI("2", "huawei"),

    INTRANET_WLAN("1","局域网"),


    /**
     * 数据中心
     */
    IDC_ID_CENTER("1", "CENTER"),
    /**
     * 报文类型
     */
    DEVICE_OPEN_SEND_MESSAGE_TYPE("deviceStatus", "设备上下线消息");
    private String code;

    private String value;

    /**
     * Lowercases the input, then returns the code of the first constant whose value equals it,
     * scanning every group: "HUAWEI" becomes "huawei" and yields "2". Anything unmatched yields
     * MANUFACTURER_DRATELOR's "1"; null throws NullPointerException.
     */
    public static String getDeviceEnumCode(String value) {
        value = value.toLowerCase();
        for (DeviceEnum tempEnum : DeviceEnum.values()) {
            if (tempEnum.getValue().equals(value)) {
                return tempEnum.getCode();
            }
        }
        return MANUFACTURER_DRATELOR.getCode();
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    DeviceEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    DeviceEnum() {
    }
}
