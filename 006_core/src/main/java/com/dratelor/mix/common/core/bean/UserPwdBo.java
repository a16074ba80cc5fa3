/*
 * Holds a password pair: the original one and its replacement.
 */
package com.dratelor.mix.common.core.bean;

import lombok.Data;

@Data
public class UserPwdBo {

    private String originPassword;

    private String newPassword;
}
