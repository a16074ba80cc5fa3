/*
 * Names one preset by its ID, which must be present and lie between 1 and 255 inclusive.
 */
package com.dratelor.mix.open.api.bo.ptz;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class PtzPresetDeleteBo {

    /**
     * 0 and 256 are both rejected, with the same message.
     */
    @NotNull
    @Max(value = 255, message = "The range of preset point ID values is 1-255")
    @Min(value = 1, message = "The range of preset point ID values is 1-255")
    private Integer presetId;
}
