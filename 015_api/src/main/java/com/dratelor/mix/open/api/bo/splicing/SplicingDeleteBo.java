/*
 * Request body holding a single splicing task id.
 */
package com.dratelor.mix.open.api.bo.splicing;

import lombok.Data;

/**
 * 拼接任务id
 */
@Data
public class SplicingDeleteBo {

    private String taskId;
}
