package com.dratelor.mix.downward.api.bo.task;

import lombok.Data;

/**
 * 国标检索任务
 */
@Data
public class SaveTaskRetrieveInfoBo {

    // 级联平台id
    private String sipServerId;
}
