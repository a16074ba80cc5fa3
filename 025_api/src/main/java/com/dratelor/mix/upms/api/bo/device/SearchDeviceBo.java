/*
 * Holds the filter, search and sort values for a device list request on top of Page, with sorting
 * ascending unless isAsc is changed; Lombok @Data generates accessors, and its equals and hashCode
 * ignore fields inherited from Page by default.
 */
package com.dratelor.mix.upms.api.bo.device;

import com.dratelor.mix.common.core.support.page.Page;
import lombok.Data;

import java.util.List;

/**
 * 设备列表数据请求类
 */
@Data
public class SearchDeviceBo extends Page {
    private String areaId;
    /**
     * 设备在线类型
     */
    private Integer deviceStatus;
    //设备名/通道名
    private String name;
    /**
     * 设备所在区域名称
     */
    private String areaName;

    private String userId;
    /**
     * 向后端传递的排序字段名称
     */
    private String orderBy;
    /**
     * 是否升序
     */
    private Boolean isAsc=true;

    /**
     * 设备分类
     */
    private String classify;

    /**
     * 业务类型
     */
    private String businessType;

    private String addMethod;

    private String sn;

    private List<DeviceIdBo> ids;

    private String idcId;

}
