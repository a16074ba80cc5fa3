/*
 * Holds one task_id, so Lombok generates getTask_id and setTask_id from it.
 */
package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class BSplicingTaskAddVo {
    private String task_id;
}
