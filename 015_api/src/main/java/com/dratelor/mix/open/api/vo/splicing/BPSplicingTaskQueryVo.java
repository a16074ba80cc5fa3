/*
 * One page of splicing tasks: the total count, plus each task's id, status and name in snake_case.
 */
package com.dratelor.mix.open.api.vo.splicing;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 拼接任务查询结果 (video service names).
 */
@Data
@ToString
public class BPSplicingTaskQueryVo {

    private Integer total;

    private List<TaskInfo> tasks;

    @Data
    public static class TaskInfo {

        private String task_id;

        private Integer task_status;

        private String task_name;
    }
}
