/*
 * Carries a classify filter that must be one digit from 1, 2, 3, 4 or 8; a null value passes.
 */
package com.dratelor.mix.basic.api.bo;

import javax.validation.constraints.Pattern;

import lombok.Data;

@Data
public class ListDevicePowerBo {
    @Pattern(regexp = "^([12348])$" , message = "{com.dratelor.mix.core.device.power.classify.InValid.message}")
    private String classify;

}
