package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * One task of the splicing page; nodeId carries the task name.
 */
@Data
@ToString
@EqualsAndHashCode
public class TaskInfo {

    private String taskId;

    private Integer taskStatus;

    private String nodeId;
}
