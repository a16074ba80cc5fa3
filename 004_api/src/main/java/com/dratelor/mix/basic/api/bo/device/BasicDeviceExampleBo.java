package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import lombok.Data;

/**
 * 设备例子对象
 *
 */
@Data
public class BasicDeviceExampleBo {

    /**
     * 设备id
     */
    private List<String> deviceIds;

    /**
     * 子通道id
     */
    private List<String> channelIds;

}
