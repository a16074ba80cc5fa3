/*
 * Request body that names a device serial and a channel for starting PTZ token use. Jackson maps
 * it from device_id and channel_id, and also accepts deviceSn and channelNum as input aliases.
 */
package com.dratelor.mix.open.api.bo.voice;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import lombok.NoArgsConstructor;
import org.hibernate.validator.constraints.Length;

@Data
@NoArgsConstructor
public class PtzTokenStartBo {

    /**
     * 设备sn
     */
    @NotBlank
    @JsonProperty(value = "device_id")
    @JsonAlias("deviceSn")
    @Length(max = 64, message = "The maximum SN of the device must not exceed 64 bits")
    @Pattern(regexp = "^[A-Za-z0-9_#]+$", message = "SN can only be a combination of numbers, letters, #, and _")
    private String deviceSn;

    /**
     * 通道编号
     */
    @NotNull(message = "Channel number cannot be empty")
    @JsonProperty(value = "channel_id")
    @JsonAlias("channelNum")
    @Max(value = 512, message = "The maximum channel number is 512")
    @Min(value = 0, message = "The minimum channel number is 0")
    private Integer channelNum;

}
