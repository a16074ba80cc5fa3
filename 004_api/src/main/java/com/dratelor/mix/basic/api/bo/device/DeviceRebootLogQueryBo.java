/*
 * The reboot-log filters again, but as a MyBatis-Plus Page built from a DeviceRebootLogBo, so one
 * object holds both the filters and the paging for the query.
 */
package com.dratelor.mix.basic.api.bo.device;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import lombok.Data;

import org.springframework.beans.BeanUtils;

@Data
public class DeviceRebootLogQueryBo extends Page {

    /**
     * 大区编码
     */
    private String areaId;

    /**
     * 用户id
     */
    private String userId;

    /**
     * 大区编码列表
     */
    private List areaIds;

    /**
     * 云身份标识
     */
    private String cloudIdentity;

    public DeviceRebootLogQueryBo(DeviceRebootLogBo deviceRebootLogBo) {
        // The page number becomes the current page and the page size becomes the size in the
        // MyBatis-Plus Page.
        super(deviceRebootLogBo.getPageNum(), deviceRebootLogBo.getPageSize());
        // Then the filter fields that have the same names are copied over from the source object.
        BeanUtils.copyProperties(deviceRebootLogBo, this);
    }
}
