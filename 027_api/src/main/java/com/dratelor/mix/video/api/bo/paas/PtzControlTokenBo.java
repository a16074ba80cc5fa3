package com.dratelor.mix.video.api.bo.paas;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 云台控制结束
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PtzControlTokenBo extends BaseDeviceChannelBo {

    /**
     * 云台授权操作token
     */
    private String token;
}
