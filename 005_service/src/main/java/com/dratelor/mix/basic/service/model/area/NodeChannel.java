package com.dratelor.mix.basic.service.model.area;

import lombok.Data;

/**
 * A channel under an area in the area/channel tree (filled by selectAllAreasAndChannel).
 */
@Data
public class NodeChannel {

    // 通道唯一标识
    private String channelId;

    // 通道名称
    private String channelName;

    // 序列号
    private Integer serialNumber;

    // 通道默认名
    private String realName;

    // 通道类型
    private String channelType;

    // 是否启用
    private Boolean channelEnabled;

    // 通道状态
    private Integer channelStatus;

    // 能力集
    private String supportAbility;

    // 通道所属的区域id
    private String channelAreaId;

    //通道接入设备id
    private String channelDeviceId;

    // 接入设备的sn
    private String channelDeviceSn;

    // 通道接入的设备名称
    private String channelDeviceName;
}
