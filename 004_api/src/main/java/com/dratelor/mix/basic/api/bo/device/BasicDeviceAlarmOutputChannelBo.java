package com.dratelor.mix.basic.api.bo.device;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警输出通道
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BasicDeviceAlarmOutputChannelBo extends BasicChannelBo {

    /**
     * 通道名称
     */
    private String name;
}
