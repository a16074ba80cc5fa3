package com.dratelor.mix.basic.api.bo.device;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 按IP区间查询设备对象
 * 
 */
@Data
public class DeviceRangeQueryBo {

    /**
     * 接入协议
     */
    @NotBlank
    private String accessProtocol;

    /**
     * 查询区间起始IP
     */
    @NotBlank
    private String startIp;

    /**
     * 查询区间结束IP
     */
    @NotBlank
    private String endIp;


}
