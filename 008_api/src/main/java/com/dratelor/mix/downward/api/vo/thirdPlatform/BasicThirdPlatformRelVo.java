/*
 * One channel record: its name, id and code, an integer online status, its creation time as a
 * string, its area's name and code, and an integer sync status.
 */
package com.dratelor.mix.downward.api.vo.thirdPlatform;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all eight fields. Status
 * fields are boxed Integers and may therefore be null.
 */
@Data
@ToString
@EqualsAndHashCode
public class BasicThirdPlatformRelVo {

    /**
     * 设备名称
     */
    private String channelName;

    /**
     * 设备ID
     */
    private String channelId;

    /**
     * 设备编号
     */
    private String gbCode;

    /**
     * 在线状态
     */
    private Integer channelStatus;

    /**
     * 添加时间
     */
    private String createTime;

    /**
     * 设备所在区域名称
     */
    private String areaName;

    /**
     * 设备所在区域编号
     */
    private String areaGbCode;

    /**
     * 设备同步状态
     */
    private Integer retrievalStatus;

}
