/*
 * Device-and-channel identifier bound from JSON, accepting snake_case names or camelCase aliases,
 * with bean-validation constraints that reject bad values before use.
 */
package com.dratelor.mix.open.api.bo.device;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@Data
public class BaseDeviceChannelBo {

    @NotBlank
    @JsonProperty("device_id")
    @JsonAlias("deviceSn")
    @Length(max = 64, message = "{devicesn.length}")
    @Pattern(regexp = "^[\\dA-Za-z0-9_#]*$",message = "{deviceSn.par}")
    private String deviceSn;

    @NotNull(message = "Channel number cannot be empty")
    @JsonProperty("channel_id")
    @JsonAlias("channelNum")
    @Max(value = 512,message = "The maximum channel number is 512")
    @Min(value = 0,message = "The minimum channel number is 0")
    private Integer channelNum;

    /**
     * Carries no constraints, and its JSON name stays channelId because channel_id binds to
     * channelNum.
     */
    private String channelId;
}
