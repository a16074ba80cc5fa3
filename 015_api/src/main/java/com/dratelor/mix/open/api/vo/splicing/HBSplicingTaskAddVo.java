/*
 * Splicing add reply holding a single task id.
 */
package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class HBSplicingTaskAddVo {

    private String taskId;
}
