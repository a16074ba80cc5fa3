/*
 * Carries the input for adding devices under a national-standard channel code, with defaults for
 * area, channel count, adding method and type; the @NotBlank rules take effect only when a
 * validator runs.
 */
package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GBDeviceBo {
    // 所在区域ID
    private String areaId = "1";
    // 设备SN起始序号
    @NotBlank
    private String startSn;
    // 设备SN结束序号
    private String endSn;
    // 国标编码
    @NotBlank
    private String gbChannelId;
    @NotBlank
    private String deviceNum;
    @NotBlank
    private String channelNum;
    private String loginName;
    //接入密码
    private String loginPassword;
    //通道数，默认为1
    private Integer videoInputChannelCount=1;
    //添加方法默认为3
    private Integer addingMethod=3;
    private String type="1";
}
