package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色与区域的关联关系
 */
@Data
@TableName("upms_role_area_rel")
@EqualsAndHashCode(callSuper = true)
public class RoleAreaRel extends CommonModel {
    /** 角色id */
    private String roleId;
    /** 区域id */
    private String areaId;
}
