/*
 * Wraps a list of ChannelDeviceBo entries, each a device serial plus channel number, in one Lombok
 * data object.
 */
package com.dratelor.mix.video.api.bo.device;

import java.util.List;

import lombok.Data;

/**
 * @Description 接入设备列表查询转发信息
 */
@Data
public class DeviceChannelBo {

    private List<ChannelDeviceBo> channelDeviceBos;
}
