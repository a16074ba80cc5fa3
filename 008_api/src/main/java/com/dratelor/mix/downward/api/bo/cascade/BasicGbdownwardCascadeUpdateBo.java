package com.dratelor.mix.downward.api.bo.cascade;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * Only the five NotBlank fields are checked when validated; isAuth, account, password and
 * isShareUpPlatform may arrive null.
 */
@Data
public class BasicGbdownwardCascadeUpdateBo {

    // 主键id
    @NotBlank
    private String id;

    // 上级平台国标编码
    @NotBlank
    private String sipServerId;

    // 上级平台名称
    @NotBlank
    private String sipServerName;

    // 所属区域id
    @NotBlank
    private String areaId;

    // 上级平台协议
    @NotBlank
    private String protocol;

    // 是否鉴权 false 否 true 是
    private Boolean isAuth;

    // 上级平台账号
    private String sipServerUsername;

    // 上级平台密码
    private String sipServerPassword;

    // 是否共享到上级平台
    private Integer isShareUpPlatform;
}
