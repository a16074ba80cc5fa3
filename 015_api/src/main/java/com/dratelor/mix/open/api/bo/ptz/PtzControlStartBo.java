/*
 * Identifies a device channel by serial and channel number, using the same serial and channel
 * rules as the token-bearing finish request but without a token.
 */
package com.dratelor.mix.open.api.bo.ptz;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

@Data
public class PtzControlStartBo {

    @NotBlank
    @Length(max  = 64, message = "The maximum device code should not exceed 64 bits")
    @Pattern(regexp = "^[A-Za-z0-9_#]+$", message = "DeviceSn can only be a combination of numbers, letters, #, and _")
    private String deviceSn;

    /**
     * For example, 512 passes and 513 fails.
     */
    @NotNull(message = "Channel number cannot be empty")
    @Max(value = 512, message = "The maximum channel number is 512")
    @Min(value = 0, message = "The minimum channel number is 0")
    private Integer channelNum;

    private String channelId;
}
