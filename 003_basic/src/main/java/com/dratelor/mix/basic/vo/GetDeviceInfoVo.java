/*
 * Holds one device's details as a Lombok @Data bean, which generates its getters, setters, equals,
 * hashCode and toString. Most fields are named in snake_case, so Jackson binds JSON keys with the
 * same names directly. Only itemIdentifier is camelCase and needs an explicit mapping. The counts
 * and states use Integer, so they stay null when a key is missing instead of becoming 0.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.sql.Date;
import java.util.List;

/**
 * 获取设备详情接收返回对象
 */
@Data
public class GetDeviceInfoVo {

    /**
     * 设备序列号
     */
    private String device_id;

    /**
     * 设备名称
     */
    private String device_name;

    private String device_type;

    /**
     * 固件版本
     */
    private String firmware;

    /**
     * 设备型号
     */
    private String model;

    /**
     * 厂商
     */
    private String manufacture;

    /**
     * mac地址
     */
    private String mac;

    /**
     * 码流数量
     */
    private Integer stream_cnt;

    /**
     * 通道数量
     */
    private Integer channel_cnt;

    /**
     * 告警输入数量
     */
    private Integer alarm_input_cnt;

    /**
     * 告警输出数量
     */
    private Integer alarm_output_cnt;

    /**
     * 音频输入数量
     */
    private Integer audio_input_cnt;

    /**
     * 音频输出数量
     */
    private Integer audio_output_cnt;

    /**
     * 设备升级类型
     */
    private Integer device_update;

    /**
     * 设备安全码
     */
    private String security_code;

    /**
     * 设备状态
     */
    private Integer device_state;

    /**
     * 设备支持的能力
     */
    private List<String> ability;

    /**
     * 设备在线状态
     */
    private Integer online_state;

    /**
     * 设备添加时间
     */
    private Date add_time;

    /**
     * 协议版本号
     */
    private String protocol_version;

    /**
     * 设备IP
     */
    private String device_ip;

    /**
     * Maps the camelCase field to the item_identifier key for both reading and writing; without
     * it, Jackson would expect the key itemIdentifier.
     */
    @JsonProperty("item_identifier")
    private String itemIdentifier;

}
