/*
 * Single entry point that turns login parameters and the HTTP request into an authenticated
 * AuthUser.
 */
package com.dratelor.mix.auth.service.service.login;

import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.service.model.AuthUser;

import javax.servlet.http.HttpServletRequest;

public interface UserLoginService {

    /**
     * 用户登录
     */
    AuthUser login(LoginBo loginBo, HttpServletRequest request);

}
