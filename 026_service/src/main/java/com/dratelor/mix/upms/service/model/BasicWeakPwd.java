package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.BaseModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 默认口令: a password that may not be set.
 */
@Data
@TableName("basic_weak_pwd")
@EqualsAndHashCode(callSuper = true)
public class BasicWeakPwd extends BaseModel {
    /** 弱口令 */
    private String code;
}
