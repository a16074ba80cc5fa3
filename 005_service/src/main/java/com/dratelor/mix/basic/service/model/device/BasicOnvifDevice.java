/*
 * Wraps a device found by an ONVIF search: the search result's fields are copied in, alongside a
 * flag for whether it is already in the system and the matching system device.
 */
package com.dratelor.mix.basic.service.model.device;

import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.beans.BeanUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class BasicOnvifDevice extends BasicSearchDevice {

    /**
     * 当前设备是否在系统里面
     */
    private Boolean inSystem;

    /**
     * Copies matching properties first, so the later assignments of inSystem and saasDevice win
     * over any same-named source values.
     */
    public BasicOnvifDevice(OnvifDeviceInfoListVo.OnvifDeviceInfoVo onvifDeviceInfoVo, Boolean inSystem, BasicDevice saasDevice){
        BeanUtils.copyProperties(onvifDeviceInfoVo,this);
        this.inSystem = inSystem;
        super.setSaasDevice(saasDevice);
    }

    public BasicOnvifDevice() {
    }
}
