package com.dratelor.mix.video.api.bo.device;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Body of the middle union's channel_device_info.
 */
@Data
@Accessors(chain = true)
public class ChannelDeviceInfoBo {

    /**
     * 通道id
     */
    private String channelId;
}
