package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色与菜单的关联关系
 */
@Data
@TableName("upms_role_menu_rel")
@EqualsAndHashCode(callSuper = true)
public class RoleMenuRel extends CommonModel {
    /** 角色id */
    private String roleId;
    /** 菜单id */
    private String menuId;
}
