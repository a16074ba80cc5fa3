/*
 * Carries what is needed to add a device by address: credentials, IP and port, channel count,
 * software version, access protocol and stream transport mode. Jackson maps each camel-case field
 * to its snake-case key, including userName to username; password needs no mapping.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok adds accessors, a no-arg constructor for Jackson and an all-args constructor in field
 * order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class DeviceThirdAddBo {

    /** 设备用户名 */
    @JsonProperty("username")
    private String userName;

    /** 设备密码 */
    private String password;

    /** 设备IP */
    @JsonProperty("device_ip")
    private String deviceIp;

    /** 设备端口号 */
    @JsonProperty("device_port")
    private Integer devicePort;

    /** 通道数 */
    @JsonProperty("channel_num")
    private Integer channelNum;

    /** 软件版本号 */
    @JsonProperty("software_version")
    private String softwareVersion;

    /**
     * 登录协议
     */
    @JsonProperty("access_protocol")
    private String accessProtocol;

    /**
     * 流传输模式
     */
    @JsonProperty("stream_transport_mode")
    private String streamTransportMode;

}
