package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * 设备修改bean类
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Accessors(chain = true)
public class DeviceThirdUpdateBo {

    /**
     * 登录协议
     */
    @JsonProperty("access_protocol")
    private String accessProtocol;

    /**
     * 用户名
     */
    @JsonProperty("username")
    private String userName;

    /// 密码

    private String password;

    /**
     * 设备地址
     */
    @JsonProperty("device_ip")
    private String deviceIp;

    /**
     * 设备端口
     */
    @JsonProperty("device_port")
    private Integer devicePort;

    /**
     * 软件版本号
     */
    @JsonProperty("software_version")
    private String softwareVersion;

    /**
     * 流传输模式
     */
    @JsonProperty("stream_transport_mode")
    private String streamTransportMode;


}
