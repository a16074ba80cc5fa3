/*
 * Returns the id of a newly added splicing task. Because the field is named task_id, Lombok
 * generates getTask_id and Jackson exposes the property as task_id.
 */
package com.dratelor.mix.video.api.vo;

import lombok.Data;

@Data
public class SplicingTaskAddVo {

    /**
     * 联动任务id
     */
    private String task_id;

}
