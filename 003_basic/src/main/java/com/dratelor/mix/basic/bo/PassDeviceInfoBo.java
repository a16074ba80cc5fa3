package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 穿透下级设备信息(添加与更新操作)
 */
@Data
public class PassDeviceInfoBo {
    /**
     * 下级设备平台id
     **/
    @JsonProperty("device_id")
    private String deviceId;

    /**
     * 设备sn
     **/
    @JsonProperty("device_sn")
    private String deviceSn;

    /**
     * 设备接入密码
     **/
    @JsonProperty("password")
    private String password;

    /**
     * 设备登录用户名
     **/
    @JsonProperty("login_name")
    private String loginName;

    /**
     * 设备登录密码
     **/
    @JsonProperty("login_password")
    private String loginPassword;

    /**
     * 设备类型
     **/
    @JsonProperty("device_type")
    private String deviceType;

    /**
     * 设备名称
     **/
    @JsonProperty("device_name")
    private String deviceName;

    /**
     * 设备ip地址
     **/
    @JsonProperty("device_ip")
    private String deviceIp;

    /**
     * 设备端口
     **/
    @JsonProperty("device_port")
    private Integer devicePort;
}
