/*
 * Wraps a list of ChannelDeviceBo objects, with accessors generated by Lombok.
 */
package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

import java.util.List;

@Data
public class ServerInforBo {
    private List<ChannelDeviceBo> channelDeviceBos;
}
