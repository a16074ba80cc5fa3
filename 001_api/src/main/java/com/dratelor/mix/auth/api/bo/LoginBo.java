package com.dratelor.mix.auth.api.bo;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 登录参数. credential is the password encrypted with the public key of get_public_key; imageId and
 * imageCode are checked only for clientType "web".
 */
@Data
public class LoginBo {

    @NotEmpty(message = "登录名不能为空")
    private String loginName;

    @NotEmpty(message = "密码不能为空")
    private String credential;

    @NotEmpty(message = "客户端类型不能为空")
    private String clientType;

    @NotEmpty(message = "登录类型不能为空")
    private String loginType;

    private String imageId;

    private String imageCode;
}
