package com.dratelor.mix.basic.service.model.device;

import java.util.List;

import lombok.Data;

@Data
public class ChannelDeviceInfo {
    //通道id
    private String channelId;
    //设备id
    private String deviceId;
    //通道排序号
    private Integer serialNumber;
    //通道名称
    private String channelName;
    //通道前端显示名称
    private String channelRealName;
    //通道是否启用
    private Boolean channelEnabled;
    //通道状态
    private Integer channelStatus;
    //通道所在位置 经度
    private String channelLongitude;
    //通道所在位置 纬度
    private String channelLatitude;
    //GB28181国标Id
    private String gbChannelId;
    //支持能力
    private String supportAbility;
    //设备名称
    private String deviceName;
    //设备前端显示名称
    private String deviceRealName;
    //添加方式
    private Integer addingMethod;
    //设备类型
    private String type;
    //设备生产厂家标识
    private String manufacturer;
    //所在区域id
    private String areaId;
    //结构体路径
    private List<String> path;
    //区域名称
    private String areaName;
    //设备序列号
    private String deviceSn;
    //设备ip
    private String ip;
    //设备端口
    private Integer port;
    //用户名
    private String loginName;
    //密码
    private String loginPassword;
    //备注
    private String remark;
    //所在位置经度
    private String deviceLongitude;
    //所在位置纬度
    private String deviceLatitude;
    //所在区域路径
    private String areaPath;
    //云标识
    private String cloudIdentity;
    //云类型
    private String cloudType;
    //局域网
    private String intranet;
    //机房Id
    private String idcId;
}
