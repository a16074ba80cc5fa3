package com.dratelor.mix.ops.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * ops_app: open-API app; appSecret holds the PBKDF2 hash of secret + salt.
 * </p>
 */
@EqualsAndHashCode(callSuper = false)
@Data
@TableName("ops_app")
public class OpsApp extends CommonModel {

    /**
     * 应用名称
     */
    private String name;

    /**
     * 限制IP
     */
    private String limitIps;

    private String appKey;

    private String appSecret;

    private String salt;
}
