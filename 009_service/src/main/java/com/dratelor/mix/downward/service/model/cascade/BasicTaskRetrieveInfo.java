/*
 * Retrieval task record extending CommonModel; with chained accessors each setter returns this, so
 * several fields can be set in one expression.
 */
package com.dratelor.mix.downward.service.model.cascade;

import com.dratelor.mix.common.core.model.CommonModel;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 资源检索任务
 */
@Data
@Accessors(chain = true)
public class BasicTaskRetrieveInfo extends CommonModel {

    // 级联平台id
    private String sipServerId;

    // 任务类型 1 国标检索 3 3800检索
    private Integer taskType;

    // 任务状态
    private Integer taskStatus;

    /**
     * Held as Date here, while the page row carries start and end times as strings.
     */
    private Date startTime;

    private Date endTime;

    // 区域任务数 / 失败数
    private Integer areaTaskNum;

    private Integer areaFailNum;

    // 通道任务数 / 失败数
    private Integer channelTaskNum;

    private Integer channelFailNum;
}
