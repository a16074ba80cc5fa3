package com.dratelor.mix.video.service.feign.bo;

import lombok.Data;

/**
 * Body of the middle union's query_device_by_device_sn.
 */
@Data
public class BasicDeviceChannelQueryBo {

    /** 设备sn */
    private String deviceSn;
}
