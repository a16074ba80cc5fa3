/*
 * Play URL and status of one splicing task, under the reply's own field names.
 */
package com.dratelor.mix.open.api.vo.splicing;

import lombok.Data;
import lombok.ToString;

/**
 * 拼接任务播放地址 (video service names).
 */
@Data
@ToString
public class BPSplicingTaskGetPlayUrlVo {

    private String url;

    private Integer task_status;
}
