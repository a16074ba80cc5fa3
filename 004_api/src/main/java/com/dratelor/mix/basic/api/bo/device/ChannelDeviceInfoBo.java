/*
 * Request body naming one channel id, which must not be blank.
 */
package com.dratelor.mix.basic.api.bo.device;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class ChannelDeviceInfoBo {

    /**
     * 通道id
     */
    @NotBlank
    private String channelId;
}
