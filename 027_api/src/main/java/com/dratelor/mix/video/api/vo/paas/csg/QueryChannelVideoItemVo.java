/*
 * One central-storage recording file, given by its start and end times.
 */
package com.dratelor.mix.video.api.vo.paas.csg;

import lombok.Data;

/**
 * 中心存储录像文件
 */
@Data
public class QueryChannelVideoItemVo {

    private String startTime;

    private String endTime;
}
