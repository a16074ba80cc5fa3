/*
 * Pairs a device serial number with a channel number; Lombok generates the accessors and both
 * constructors.
 */
package com.dratelor.mix.basic.api.bo.device;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChannelDeviceBo {

    /**
     * 设备sn
     */
    private String deviceSn;

    /**
     * 通道号
     */
    private Integer channelNum;

}
