/*
 * Wraps a list of devices as a request body; @Valid on the list makes bean validation cascade into
 * each listed device.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import javax.validation.Valid;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 设备id数组参数实体(request body)
 *
 */
@Data
@NoArgsConstructor
public class BasicDeviceListBo {

    @Valid
    private List<BasicDeviceBo> basicDeviceBos;

    public BasicDeviceListBo( @Valid List<BasicDeviceBo> basicDeviceBos) {
        this.basicDeviceBos = basicDeviceBos;
    }
}
