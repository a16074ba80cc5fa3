package com.dratelor.mix.video.api.vo;

import lombok.Data;

/**
 * 拼接任务播放地址, passed on to mix-open as it comes.
 */
@Data
public class PSplicingTaskGetPlayUrlVo {

    private String url;

    private Integer task_status;
}
