package com.dratelor.mix.video.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;

/**
 * @ClassName: SplicingTaskStorageThreshold
 * @Description: 拼接任务存储阈值配置表
 */
@TableName(value = "splicing_task_storage_threshold", autoResultMap = true)
@Data
public class SplicingTaskStorageThreshold extends CommonModel {

    /**
     *@Description: 存储阈值
     */
    private Integer storageThreshold;
}
