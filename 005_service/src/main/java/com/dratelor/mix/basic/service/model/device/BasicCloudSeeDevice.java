/*
 * Wraps a device found by a CloudSee search: the search result's fields are copied in, alongside a
 * flag for whether the device is already registered and the matching system device record.
 */
package com.dratelor.mix.basic.service.model.device;

import com.dratelor.mix.basic.vo.CloudSeeDeviceInfoListVo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.springframework.beans.BeanUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class BasicCloudSeeDevice extends BasicSearchDevice{
    /**
     * 当前设备是否在系统里面
     */
    private Boolean inSystem;

    /**
     * 设备sn
     */
    private String deviceSn;


    /**
     * Copies same-named properties from the search result first, then assigns inSystem and
     * saasDevice, so a same-named source property cannot overwrite them.
     */
    public BasicCloudSeeDevice(CloudSeeDeviceInfoListVo.CloudSeeDeviceInfoVo cloudSeeDeviceInfoVo, Boolean inSystem, BasicDevice saasDevice){
        BeanUtils.copyProperties(cloudSeeDeviceInfoVo,this);
        this.inSystem = inSystem;
        super.setSaasDevice(saasDevice);
    }
}
