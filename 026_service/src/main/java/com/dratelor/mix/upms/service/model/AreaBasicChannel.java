/*
 * Data holder for a channel shown under an area; Lombok's @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.dratelor.mix.upms.service.model;

import lombok.Data;

@Data
public class AreaBasicChannel {

    private String channelId;

    /**
     * The getter returns this value as stored, with no fallback to the default name.
     */
    private String channelName;

    // 唯一编号
    private String serialNumber;

    // 通道默认名
    private String realName;

    // 是否启用
    private Boolean channelEnabled;

    // 通道状态
    private Integer channelStatus;

    // 在没有授权的情况是不显示名字和通道的状态
    private boolean hasAuth = true;

    // 区域名称
    private String areaName;

    // 接入通道的名称
    private String channelDeviceName;

    // 接入通道的id
    private String channelDeviceId;


}
