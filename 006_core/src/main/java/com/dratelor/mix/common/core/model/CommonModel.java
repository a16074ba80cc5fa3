package com.dratelor.mix.common.core.model;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableLogic;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Audit columns of the tables; MiddleMetaObjectHandler fills the users and the update time,
 * deleteStatus 0 is a live row and 1 a deleted one.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CommonModel extends BaseModel {

    @TableField(fill = FieldFill.INSERT)
    private String createUser;

    private Date createTime;

    @TableField(fill = FieldFill.UPDATE)
    private String updateUser;

    @TableField(fill = FieldFill.UPDATE)
    private Date updateTime;

    @TableLogic
    private Integer deleteStatus;
}
