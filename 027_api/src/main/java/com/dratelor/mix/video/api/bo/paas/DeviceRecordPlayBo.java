package com.dratelor.mix.video.api.bo.paas;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备录像回放: by time when start and end are given, else by file.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class DeviceRecordPlayBo extends BaseDeviceChannelBo {

    private String startTime;

    private String endTime;

    private String protocol;

    /**
     * 录像路径 (by file)
     */
    private String filePath;

    /**
     * 开始播放位置（毫秒）(by file)
     */
    private Integer startPos;
}
