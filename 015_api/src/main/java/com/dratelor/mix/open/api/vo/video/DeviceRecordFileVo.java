/*
 * One device recording, given by its begin and end time strings.
 */
package com.dratelor.mix.open.api.vo.video;

import lombok.Data;

/**
 * 设备录像文件
 */
@Data
public class DeviceRecordFileVo {

    private String beginTime;

    private String endTime;
}
