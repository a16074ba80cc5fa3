package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色与机构的关联关系
 */
@Data
@TableName("upms_role_organ_rel")
@EqualsAndHashCode(callSuper = true)
public class RoleOrganRel extends CommonModel {
    /** 角色id */
    private String roleId;
    /** 机构id */
    private String organId;
}
