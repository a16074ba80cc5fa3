package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色和通道的关联关系: a grant of permission codes on an area (type "1", areaId) or on a channel
 * (type "2", channelId) for one device classify.
 */
@Data
@TableName("upms_role_area_device_rel")
@EqualsAndHashCode(callSuper = true)
public class RoleAreaDeviceRel extends CommonModel {
    /** 角色id */
    private String roleId;
    /** 区域id (type 1) */
    private String areaId;
    /** 通道id (type 2) */
    private String channelId;
    /** 1 area, 2 channel */
    private String type;
    /** 设备分类 */
    private String classify;
    /** 权限码, comma-joined */
    private String permission;
}
