package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import lombok.Data;

/**
 * 设备重启
 */
@Data
public class DeviceRebootBo {

    /**
     * 设备sn集合
     */
    private List<String> sn;
}
