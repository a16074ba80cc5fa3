package com.dratelor.mix.upms.api.bo.user;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * Both passwords are RSA encrypted with the jwt.rsa public key.
 */
@Data
public class UpdateUserPwdBo {

    @NotBlank(message = "用户id不能为空")
    private String id;

    @NotBlank(message = "原密码不能为空")
    private String originPassword;

    @NotBlank(message = "新密码不能为空")
    private String newPassword;
}
