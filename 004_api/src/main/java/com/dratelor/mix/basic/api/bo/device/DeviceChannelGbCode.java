/*
 * Request body giving one national-standard code to a list of channel ids; validation rejects a
 * null or empty list and a blank code.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class DeviceChannelGbCode {

    /**
     * 通道id集合
     */
    @NotNull
    @NotEmpty
    private List<String> channelIds;

    /**
     * 通道国标编码
     */
    @NotBlank
    private String channelGbCode;

}
