/*
 * Holds three required movement values, leftRightTurn, upDownTurn and zoomInOut, each checked by
 * the AbsMax constraint with minAbs 0 and maxAbs 254.
 */
package com.dratelor.mix.open.api.bo.ptz;

import com.dratelor.mix.open.api.util.AbsMax;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class PtzMoveStartBo {
    /**
     * left right turn
     * | [-254,-0] && [0,254]
     */
    @NotNull(message = "LeftRightTurn cannot be empty")
    @AbsMax(maxAbs = 254, minAbs = 0, message = "Rotate left and right, the parameter range should be -254 to -0, 0 to 254")
    private Integer leftRightTurn;

    /**
     * up down turn
     * | [-254,-0] && [0,254]
     */
    @NotNull(message = "UpDownTurn cannot be empty")
    @AbsMax(maxAbs = 254, minAbs = 0, message = "Vertical rotation, parameter range should be -254 to -0, 0 to 254")
    private Integer upDownTurn;

    /**
     * zoom in out
     * | [-254,-0] && [0,254]
     */
    @NotNull(message = "Zoom In Out cannot be empty")
    @AbsMax(maxAbs = 254, minAbs = 0, message = "Zoom operation, parameter value range should be -254~-0, 0~254")
    private Integer zoomInOut;
}
