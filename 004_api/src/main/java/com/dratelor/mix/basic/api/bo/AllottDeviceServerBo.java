/*
 * Carries a deviceId and an idcId, each of which must be non-blank.
 */
package com.dratelor.mix.basic.api.bo;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class AllottDeviceServerBo {


    @NotBlank
    private String deviceId;

    @NotBlank
    private String idcId;

}
