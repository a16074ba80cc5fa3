/*
 * Summary of one task: its name, start and update times held as strings, and total and failed
 * counts for area and channel tasks.
 */
package com.dratelor.mix.downward.api.vo.task;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The counts are Integer, so each may be null. Lombok builds accessors, equals, hashCode and
 * toString from every field.
 */
@Data
@ToString
@EqualsAndHashCode
public class GetTaskCenterInfoVo {

    /**
     * 任务名称
     */
    private String name;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 匹配时间
     */
    private String updateTime;

    /**
     * 区域任务数
     */
    private Integer areaTaskNum;

    /**
     * 区域任务失败数
     */
    private Integer areaFailNum;

    /**
     * 通道任务数
     */
    private Integer channelTaskNum;

    /**
     * 通道任务失败数
     */
    private Integer channelFailNum;

}
