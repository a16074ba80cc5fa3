package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * 穿透下级设备信息(添加与更新操作)
 */
@Data
public class PassDeviceAddOrUpdateListBo {
    /**
     * 穿透设备列表
     **/
    @JsonProperty("device_list")
    private List<PassDeviceInfoBo> deviceList;
}
