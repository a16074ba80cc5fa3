package com.dratelor.mix.basic.api.vo.cluster;

import lombok.Data;

/**
 * 配置中心录像规划的设备
 */
@Data
public class ConfigCenterStoreVo {

    /**
     * 设备sn
     */
    private String sn;
}
