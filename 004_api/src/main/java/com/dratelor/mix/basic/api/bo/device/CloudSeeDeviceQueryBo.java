package com.dratelor.mix.basic.api.bo.device;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * IP段搜索设备; names match PassDeviceIpRangeBo, which BeanUtils copies into.
 */
@Data
public class CloudSeeDeviceQueryBo {

    /**
     * 起始IP地址
     */
    @NotBlank
    private String startIp;

    /**
     * 结束IP地址
     */
    @NotBlank
    private String endIp;

    /**
     * 协议
     */
    private String accessProtocol;
}
