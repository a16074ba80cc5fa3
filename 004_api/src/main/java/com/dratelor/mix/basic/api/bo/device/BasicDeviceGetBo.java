/*
 * Request body naming one device id, which must not be blank.
 */
package com.dratelor.mix.basic.api.bo.device;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class BasicDeviceGetBo {

    /**
     * 设备id
     */
    @NotBlank
    private String id;
}
