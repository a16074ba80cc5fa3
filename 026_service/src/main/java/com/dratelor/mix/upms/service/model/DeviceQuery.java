/*
 * Holds the device search filters (area ids, bind status, name, model, add method, serial number
 * and the idc-dependent business type and idc id) together with MyBatis-Plus paging, so one object
 * can be handed to a paginated device query.
 */
package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.upms.api.bo.device.SearchDeviceBo;

import java.util.List;

import lombok.Data;
import org.springframework.beans.BeanUtils;

@Data
public class DeviceQuery extends Page {
    /**
     * 设备所属区域
     */
    private List<String> areaIds;
    /**
     * 设备是否绑定过
     */
    private Integer deviceStatus;
    /**
     * 模糊查询，设备名称
     */
    private String name;
    /**
     * 区域名称
     */
    private String areaName;
    /**
     * 设备型号
     */
    private String classify;
    /**
     * 添加方式
     */
    private String addMethod;

    /**
     * 设备序列号
     */
    private String sn;

    /**
     * (依赖idc) 业务类型
     */
    private String businessType;

    /**
     * (依赖idc) 区域 idc id
     */
    private String idcId;

    /**
     * Leaves every filter null and keeps Page's default paging.
     */
    public DeviceQuery() {
    }

    public DeviceQuery(SearchDeviceBo searchBo) {
        super(searchBo.getPageNum(), searchBo.getPageSize());
        // Runs after super, so any same-named, type-compatible searchBo property overwrites the
        // value set here, including inherited Page ones.
        BeanUtils.copyProperties(searchBo, this);
    }


}
