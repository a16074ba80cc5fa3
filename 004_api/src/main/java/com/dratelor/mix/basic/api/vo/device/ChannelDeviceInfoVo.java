/*
 * Serializable channel-to-device record; channelNumber and channelNum are distinct fields, each
 * with its own Lombok accessors.
 */
package com.dratelor.mix.basic.api.vo.device;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChannelDeviceInfoVo implements Serializable {
    private String deviceSn;

    private Integer channelNumber;

    private String idcId;

    private Integer channelNum;
}
