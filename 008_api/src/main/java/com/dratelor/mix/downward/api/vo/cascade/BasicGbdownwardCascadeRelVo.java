/*
 * Flat data holder for one channel entry, combining the channel's identity and online state with
 * its device, creation time as text and administrative area; it has no logic.
 */
package com.dratelor.mix.downward.api.vo.cascade;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString, and the boxed Integer flags
 * can be null, which is distinct from 0.
 */
@Data
public class BasicGbdownwardCascadeRelVo {

    /**
     * 通道名称
     */
    private String channelName;

    /**
     * 设备业务id
     */
    private String deviceId;

    /**
     * 通道id
     */
    private String channelId;

    /**
     * 通道国标编码
     */
    private String gbCode;

    /**
     * 通道在线状态，0：离线，1：在线
     */
    private Integer channelStatus;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 行政区域名称
     */
    private String areaName;

    /**
     * 行政区域国标编码
     */
    private String areaGbCode;

    /**
     * 是否关联统采，0否1是
     */
    private Integer retrievalStatus;
}
