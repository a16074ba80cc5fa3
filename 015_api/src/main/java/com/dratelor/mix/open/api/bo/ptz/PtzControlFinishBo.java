/*
 * Identifies a device channel and carries a token, with constraints that Bean Validation enforces
 * only when a validator is run on the object, for example through @Valid on a controller argument.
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
public class PtzControlFinishBo {

    /**
     * The serial must be 1 to 64 letters, digits, '_' or '#', so "CAM_01#A" passes and "CAM-01"
     * fails.
     */
    @NotBlank
    @Length(max  = 64, message = "The maximum device code should not exceed 64 bits")
    @Pattern(regexp = "^[A-Za-z0-9_#]+$", message = "The device code can only be a combination of numbers or letters")
    private String deviceSn;

    @NotNull(message = "Channel number cannot be empty")
    @Max(value = 512, message = "The maximum channel number is 512")
    @Min(value = 0, message = "The minimum channel number is 0")
    private Integer channelNum;

    /**
     * Has no constraints, so null or any string is accepted.
     */
    private String channelId;

    /**
     * Must be 20 to 36 characters made only of letters, digits and hyphens.
     */
    @NotBlank(message = "token cannot be empty")
    @Length(max = 36, min = 20, message = "The length of the channel token parameter does not meet the specifications")
    @Pattern(regexp = "^[A-Za-z0-9-]+$", message = "Token format is a combination of numbers, letters, and -")
    private String token;
}
