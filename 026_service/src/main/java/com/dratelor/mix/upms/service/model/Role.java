package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 角色. Sent through RabbitMQ when it expires, so it stays Serializable (through CommonModel).
 */
@Data
@TableName("upms_role")
@EqualsAndHashCode(callSuper = true)
public class Role extends CommonModel {
    /** 编码 */
    private String code;
    /** 名称 */
    private String name;
    /** 备注 */
    private String remark;
    /** 有效期, null for no limit */
    private Date expireDate;
    /** users bound to the role (queryExpiredRoleUserId) */
    @TableField(exist = false)
    private List<String> userIdList;
}
