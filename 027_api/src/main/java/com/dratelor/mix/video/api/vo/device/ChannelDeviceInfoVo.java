package com.dratelor.mix.video.api.vo.device;

import lombok.Data;

/**
 * Answer of the middle union's channel_device_info (names of basic's ChannelDeviceInfo).
 */
@Data
public class ChannelDeviceInfoVo {
    //通道id
    private String channelId;
    //通道排序号
    private Integer serialNumber;
    //通道名称
    private String channelName;
    //通道是否启用
    private Boolean channelEnabled;
    //通道状态
    private Integer channelStatus;
    //GB28181国标Id
    private String gbChannelId;
    //添加方式
    private Integer addingMethod;
    //设备序列号
    private String deviceSn;
    //云标识
    private String cloudIdentity;
    //云类型
    private String cloudType;
    //局域网
    private String intranet;
    //机房Id
    private String idcId;
}
