package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;

/**
 * 设备通道列表查询柄类
 *
 */
@Data
public class BasicDeviceChannelQueryBo {

    /** 设备sn */
    private String deviceSn;

    /** 字通道号 */
    private String channelNumber;

    /** 业务类型 */
    private String businessType;

    /** 国标ID */
    private String gbChannelId;

}
