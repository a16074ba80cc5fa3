/*
 * Links one channel to its owning device by both id and serial number, plus the channel's index
 * within that device.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

@Data
public class ChannelDeviceVo {
    /**
     * 渠道ID
     */
    private String channelId;
    /**
     * 设备ID【指对应的设备】
     */
    private String deviceId;
    /**
     * 设备编号【指对应的设备】
     */
    private String deviceSn;
    /**
     * 同设备下的渠道序号
     */
    private Integer channelNum;
}
