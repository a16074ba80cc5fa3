/*
 * Wraps a list of device serial numbers, read and written as device_sn_list.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * 穿透下级设备接入
 */
@Data
public class PassDeviceSnListBo {
    /**
     * 下级设备列表
     **/
    @JsonProperty("device_sn_list")
    private List<String> deviceSnList;

    /**
     * Jackson uses this no-argument constructor when reading JSON.
     */
    public PassDeviceSnListBo() {
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public PassDeviceSnListBo(List<String> deviceSnList) {
        this.deviceSnList = deviceSnList;
    }
}
