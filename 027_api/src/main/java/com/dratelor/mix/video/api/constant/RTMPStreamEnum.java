/*
 * Holds two code sets in one enum: stream formats (JVMP 1, HTTP_FLV 2) and stream states (STARTING
 * 1, IN_PROGRESS 2, STOPPED 3).
 */
package com.dratelor.mix.video.api.constant;

/**
 * RTMP的流转枚举类
 */

public enum RTMPStreamEnum {


//    1：jvmp;2：http-flv

    JVMP(1,"JVMP"),
    HTTP_FLV(2,"HTTPS_FLV"),
//    1：正在启动;2：正在进行;3：已停止
    STARTING(1,"正在启动"),
    IN_PROGRESS(2,"正在进行"),
    STOPPED(3,"已停止");

    private Integer code;
    private String value;

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    RTMPStreamEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }
    RTMPStreamEnum() {
    }
}
