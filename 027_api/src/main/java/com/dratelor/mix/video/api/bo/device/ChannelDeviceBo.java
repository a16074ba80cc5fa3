/*
 * Lombok data holder pairing a device serial string with a channel number, with no-arg and
 * all-args constructors.
 */
package com.dratelor.mix.video.api.bo.device;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ChannelDeviceBo {

    private String deviceSn;

    private Integer channelNum;
}
