package com.dratelor.mix.open.api.bo.video;

import com.dratelor.mix.open.api.bo.device.BaseDeviceChannelBo;

import lombok.Data;

/**
 * 设备录像查询; the video service reads the times and paging under these names.
 */
@Data
public class DeviceVideoQueryBo extends BaseDeviceChannelBo {

    private String startTime;

    private String endTime;

    private Integer pageIndex;

    private Integer pageSize;
}
