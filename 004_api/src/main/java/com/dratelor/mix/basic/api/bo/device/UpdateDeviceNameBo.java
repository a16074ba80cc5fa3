/*
 * Request body carrying a device's new name and, per channel, a new channel name.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import lombok.Data;

/**
 * 修改设备及通道名称
 */
@Data
public class UpdateDeviceNameBo {

    private String deviceId;

    private String name;

    private List<DeviceVideoChannelBo> deviceVideoChannelBoList;

    @Data
    public static class DeviceVideoChannelBo {

        /**
         * Identifies the channel within the device.
         */
        private Integer serialNumber;

        private String channelName;
    }
}
