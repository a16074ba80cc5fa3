/*
 * A MyBatis-Plus Page carrying device filters such as area ids, status, name, serial number and
 * cloud type, filled from a QueryDeviceBo.
 */
package com.dratelor.mix.basic.api.bo.device;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class DevicePageQuery extends Page {

    private List<String> areaIds;

    private Integer deviceStatus;

    private String name;

    private String areaName;

    private String classify;

    private String addMethod;

    private String sn;

    private String businessType;

    /**
     * 接入方式
     */
    private String cloudType;

    private List<String> cloudIdentity;

    /**
     * Leaves every filter null and the page at Page defaults.
     */
    public DevicePageQuery() {
    }

    public DevicePageQuery(QueryDeviceBo searchBo) {
        super(searchBo.getPageNum(), searchBo.getPageSize());
        // Copies properties whose names match QueryDeviceBo; page number and size come from the
        // super call.
        BeanUtil.copyProperties(searchBo, this);
    }

}
