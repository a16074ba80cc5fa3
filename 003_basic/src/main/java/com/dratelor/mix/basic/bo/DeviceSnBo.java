/*
 * Wraps one device_sn string, set through the one-argument constructor or the Lombok setter.
 */
package com.dratelor.mix.basic.bo;

import lombok.Data;

@Data
public class DeviceSnBo {

    private String device_sn;


    public DeviceSnBo() {
    }

    public DeviceSnBo(String device_sn) {
        this.device_sn = device_sn;
    }

}
