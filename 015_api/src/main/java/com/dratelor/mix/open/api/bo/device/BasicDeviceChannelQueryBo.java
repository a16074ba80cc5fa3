/*
 * Device SN and channel number kept as strings, which the all-args constructor takes in that
 * order.
 */
package com.dratelor.mix.open.api.bo.device;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BasicDeviceChannelQueryBo {
    /**
     * 设备sn
     */
    private String deviceSn;

    /**
     * 通道号码
     */
    private String channelNumber;

}
