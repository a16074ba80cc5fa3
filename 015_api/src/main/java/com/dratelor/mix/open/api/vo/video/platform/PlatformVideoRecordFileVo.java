/*
 * One cloud recording, given by its start and end time strings.
 */
package com.dratelor.mix.open.api.vo.video.platform;

import lombok.Data;

/**
 * 云录像记录
 */
@Data
public class PlatformVideoRecordFileVo {

    private String startTime;

    private String endTime;
}
