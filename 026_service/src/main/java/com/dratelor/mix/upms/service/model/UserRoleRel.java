package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户与角色的关联关系
 */
@Data
@TableName("upms_user_role_rel")
@EqualsAndHashCode(callSuper = true)
public class UserRoleRel extends CommonModel {
    /** 用户id */
    private String userId;
    /** 角色id */
    private String roleId;
}
