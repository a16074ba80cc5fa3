/*
 * Device recording query: the inherited device and channel fields plus a time range and paging.
 */
package com.dratelor.mix.video.api.bo.paas;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备录像查询
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class DeviceRecordBo extends BaseDeviceChannelBo {

    private String startTime;

    private String endTime;

    /**
     * 1-based page
     */
    private Integer pageIndex;

    /**
     * Rows per page, paired with the 1-based pageIndex.
     */
    private Integer pageSize;
}
