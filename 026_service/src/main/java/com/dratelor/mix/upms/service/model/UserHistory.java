package com.dratelor.mix.upms.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户历史密码
 */
@Data
@TableName("upms_user_history")
@EqualsAndHashCode(callSuper = true)
public class UserHistory extends CommonModel {
    /** 用户id */
    private String userId;
    /** the former password hash */
    private String password;
    /** its salt */
    private String salt;
}
