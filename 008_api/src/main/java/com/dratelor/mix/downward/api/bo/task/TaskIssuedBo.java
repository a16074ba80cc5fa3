/*
 * Identifies a reported task by its sipServerId and its taskId.
 */
package com.dratelor.mix.downward.api.bo.task;

import lombok.Data;

/**
 * 资源上报完成的任务
 */
@Data
public class TaskIssuedBo {

    private String sipServerId;

    private String taskId;
}
