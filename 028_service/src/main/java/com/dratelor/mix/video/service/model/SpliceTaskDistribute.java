package com.dratelor.mix.video.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;

/**
 * 拼接任务分发: the IDC of each splice task.
 */
@TableName("splice_task_distribute")
@Data
public class SpliceTaskDistribute extends CommonModel {

    /**
     * 拼接任务id
     */
    private String taskId;

    /**
     * 任务所在IDC机房id
     */
    private String idcId;
}
