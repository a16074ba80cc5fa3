package com.dratelor.mix.open.api.bo.video;

import lombok.Data;

/**
 * 设备录像回放; protocol comes from BaseVideoBo.
 */
@Data
public class DeviceRecordPlayBo extends BaseVideoBo {

    private String startTime;

    private String endTime;
}
