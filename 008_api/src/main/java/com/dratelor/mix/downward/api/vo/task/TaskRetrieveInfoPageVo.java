/*
 * One row of the task page: the task's platform, type and status, its times as strings, and task
 * and failure counts for areas and channels.
 */
package com.dratelor.mix.downward.api.vo.task;

import lombok.Data;

/**
 * 任务中心分页
 */
@Data
public class TaskRetrieveInfoPageVo {

    private String id;

    /**
     * 任务名称
     */
    private String name;

    private String sipServerId;

    private String sipServerName;

    private Integer taskType;

    private Integer taskStatus;

    private String startTime;

    private String endTime;

    private Integer areaTaskNum;

    private Integer areaFailNum;

    private Integer channelTaskNum;

    private Integer channelFailNum;
}
