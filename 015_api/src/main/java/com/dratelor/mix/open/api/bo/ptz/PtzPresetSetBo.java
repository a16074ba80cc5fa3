/*
 * Holds a preset ID and a preset name. Both are required, and every failed check reports a custom
 * message.
 */
package com.dratelor.mix.open.api.bo.ptz;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.hibernate.validator.constraints.Length;

@Data
@EqualsAndHashCode
public class PtzPresetSetBo {

    /**
     * Allowed IDs run from 1 to 255.
     */
    @NotNull(message = "The preset point ID cannot be empty")
    @Max(value = 255, message = "Range of preset point ID values:1~255")
    @Min(value = 1, message = "Range of preset point ID values:1~255")
    private Integer presetId;

    @NotBlank(message = "The preset point name cannot be empty")
    @Length(max  = 255, message = "The preset roll call length is too long")
    private String presetName;
}
