package com.dratelor.mix.basic.api.bo;

import lombok.Data;

/**
 * 统计服务下的设备
 */
@Data
public class ServerManageDeviceBo {

    /**
     * 服务ID
     */
    private String serverId;
}
