/*
 * Carries one channel of a patrol task: its device, status, preset position name and number,
 * remaining stay time, stream type and sort order.
 */
package com.dratelor.mix.video.api.vo.patrolplan;

import lombok.Data;

@Data
public class TaskChannelVo {
    /**
     * 通道id
     */
    private String channelId;

    /**
     * 通道名称
     */
    private String channelName;

    /**
     * 设备id
     */
    private String deviceId;

    /**
     * 通道状态
     */
    private Integer channelStatus;

    /**
     * 预置位
     */
    private String presetPosition;

    /**
     * 预置位位置
     */
    private Integer presetPositionNo;

    /**
     * 剩余停留时间
     */
    private Integer remainDuration;

    /**
     * 码流类型
     */
    private String streamType;

    /**
     * 码流类型名称
     */
    private String streamTypeName;

    /**
     * 排序
     */
    private Integer sort;

}
