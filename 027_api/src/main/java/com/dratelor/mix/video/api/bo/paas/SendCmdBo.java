package com.dratelor.mix.video.api.bo.paas;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 设备命令透传
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class SendCmdBo extends BaseDeviceChannelBo {

    /**
     * JSON text {"method":..,"param":{..}}
     */
    private String params;
}
