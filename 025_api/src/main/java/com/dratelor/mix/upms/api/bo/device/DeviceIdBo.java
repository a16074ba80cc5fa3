/*
 * Carries one device id in a request body; Lombok generates accessors.
 */
package com.dratelor.mix.upms.api.bo.device;

import lombok.Data;

@Data
public class DeviceIdBo {

    /** 设备id */
    private String id;
}
