package com.dratelor.mix.downward.api.bo.task;

import lombok.Data;

/**
 * 第三方平台检索任务
 */
@Data
public class SaveBasicThirdTaskInfoBo {

    // 第三方平台id
    private String sipServerId;
}
