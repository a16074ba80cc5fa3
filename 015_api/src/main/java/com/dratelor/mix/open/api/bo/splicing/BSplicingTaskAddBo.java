package com.dratelor.mix.open.api.bo.splicing;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 创建拼接任务对象
 */
@Data
@ToString
public class BSplicingTaskAddBo {

    /**
     * 录像信息对象
     */
    private List<BSplicingTaskAddInfoBo> record_list;

    /**
     * 拼接任务名称
     */
    private String task_name;
}
