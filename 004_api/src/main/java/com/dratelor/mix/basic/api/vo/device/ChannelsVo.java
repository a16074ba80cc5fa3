/*
 * Flat view of one channel, combining the owning device's two serial numbers with the channel's
 * index, name, type, status, adding method and bound GB channel code.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all nine fields.
 */
@Data
public class ChannelsVo {
    /**
     * 主设备编号
     */
    private String deviceSn;

    /**
     * 设备真实编号
     */
    private String realSn;

    /**
     * 渠道绑定的NVR或DVR的channel的序号
     */
    private String serialNumber;

    /**
     * 设备能力
     */
    private String deviceAbility;

    /**
     * 渠道名称
     */
    private String channelName;

    /**
     * 渠道类型
     */
    private String channelType;

    /**
     * 在线状态
     */
    private Integer channelStatus;

    /**
     * 接入方式
     */
    private String addingMethod;

    /**
     * 绑定的国标设备通道编号
     */
    private String gbChannelCode;

}
