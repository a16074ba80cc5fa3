/*
 * Filters for a device export, by status, add method, sn, name, user and one or more areas, plus
 * sorting options. isAsc starts as true, so it stays set unless changed. A non-empty deviceIds
 * asks for a partial export of those devices.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import lombok.Data;

@Data
public class ExportDeviceBo {

    /**
     * 设备状态
     */
    private Integer deviceStatus;

    /**
     * 入网方式
     */
    private String addMethod;

    /**
     * sn
     */
    private String sn;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 大区名称
     */
    private String areaName;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 大区id
     */
    private String areaId;

    /**
     * 排序规则
     */
    private String orderBy;

    /**
     * 是否升序
     */
    private Boolean isAsc = true;

    /**
     * 部分导出，设备id
     */
    private List<String> deviceIds;

    /**
     * 多选大区id
     */
    private List<String> areaIdList;
}
