package com.dratelor.mix.video.api.vo;

import lombok.Data;

/**
 * 设备录像文件 (an entry of the device's recordlist)
 */
@Data
public class DeviceRecordFileVo {

    private String beginTime;

    private String endTime;
}
