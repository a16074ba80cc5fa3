/*
 * Holds focus and iris adjustment values; each is required and limited to -254 through 254
 * inclusive.
 */
package com.dratelor.mix.open.api.bo.ptz;

import javax.validation.constraints.NotNull;

import lombok.Data;
import org.hibernate.validator.constraints.Range;

@Data
public class PtzFiStartBo {
    /**
     * 对焦
     */
    @Range(min = -254, max = 254)
    @NotNull(message = "Focus cannot be empty")
    private Integer focus;

    /**
     * 光圈
     */
    @Range(min = -254, max = 254)
    @NotNull(message = "Iris cannot be empty")
    private Integer iris;
}
