/*
 * A Lombok @Data bean that pairs a device serial with channel numbers and an IDC id, and is
 * serializable for transport.
 */
package com.dratelor.mix.video.service.feign.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChannelDeviceVo implements Serializable {

    private String deviceSn;

    private Integer channelNumber;

    /**
     * STS请求的IDC机房id
     */
    private String idcId;

    /**
     * 正确的通道号
     */
    private Integer channelNum;
}
