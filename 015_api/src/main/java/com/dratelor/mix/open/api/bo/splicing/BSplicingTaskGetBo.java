package com.dratelor.mix.open.api.bo.splicing;

import lombok.Data;
import lombok.ToString;

/**
 * 拼接任务地址查询对象
 */
@Data
@ToString
public class BSplicingTaskGetBo {
    /**
     * 拼接任务id
     */
    private String task_id;

    /**
     * 拉流协议
     */
    private String protocol;

    /**
     * 网络类型公网或者内网
     */
    private String network_type;
}
