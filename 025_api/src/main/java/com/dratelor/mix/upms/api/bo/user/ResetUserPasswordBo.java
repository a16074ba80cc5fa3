package com.dratelor.mix.upms.api.bo.user;

import lombok.Data;

/**
 * newPassword is RSA encrypted with the jwt.rsa public key.
 */
@Data
public class ResetUserPasswordBo {

    private String id;

    private String newPassword;
}
