/*
 * Builds a serializable message entry from a BasicDevice by copying only the properties this class
 * declares.
 */
package com.dratelor.mix.basic.service.model.device;

import java.io.Serializable;

import lombok.Data;

import org.springframework.beans.BeanUtils;

/**
 * Device entry of a saas.device.manage message: the device without its secrets.
 */
@Data
public class DeviceMqBo implements Serializable {

    private String id;

    private String name;

    private String sn;

    private String type;

    private Integer addingMethod;

    private String areaId;

    private Integer deviceStatus;

    private String idcId;

    public DeviceMqBo(BasicDevice basicDevice) {
        // Spring copies each property whose name and type match in both classes, so the eight
        // fields here come across and nothing else from the device does.
        BeanUtils.copyProperties(basicDevice, this);
    }
}
