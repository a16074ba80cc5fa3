/*
 * Holds a preset ID and a move speed. Both are required, both are limited to 1 through 255, and
 * failures use the validator's default messages.
 */
package com.dratelor.mix.open.api.bo.ptz;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class PtzPresetLocateBo {

    @NotNull
    @Max(value = 255)
    @Min(value = 1)
    private Integer presetId;

    @NotNull
    @Max(value = 255)
    @Min(value = 1)
    private Integer movespeed;
}
