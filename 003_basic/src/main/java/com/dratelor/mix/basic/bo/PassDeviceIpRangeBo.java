package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 设备IP范围及协议
 */
@Data
public class PassDeviceIpRangeBo {
    /**
     * 起始IP地址
     */
    @JsonProperty("start_ip")
    private String startIp;

    /**
     * 结束IP地址
     */
    @JsonProperty("end_ip")
    private String endIp;

    /**
     * 协议
     */
    @JsonProperty("access_protocol")
    private String accessProtocol;
}
