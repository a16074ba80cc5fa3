/*
 * Stream protocols jvmp, rtsp and ws, each pairing a lowercase value string with a readable
 * description.
 */
package com.dratelor.mix.video.api.constant;

/**
 * 协议类型格式
 */
public enum ProtocolTypeEnum {
    /**
     * 协议类型枚举
     */
    JVMP("jvmp", "jvmp协议"),
    RTSP("rtsp", "rtsp协议"),
    WS("ws", "ws协议");

    /**
     * Set only by the constructor; the enum has no setters.
     */
    private String value;
    private String desc;

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    ProtocolTypeEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }
}
