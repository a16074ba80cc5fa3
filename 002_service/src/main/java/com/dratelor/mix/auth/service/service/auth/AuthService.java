/*
 * Contract for signature checks, captcha issuing and cache-backed sessions, where a token leads to
 * a cached user that can be read or removed on logout.
 */
package com.dratelor.mix.auth.service.service.auth;

import com.dratelor.mix.auth.api.bo.SignAuthBo;
import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.service.model.AuthUser;

public interface AuthService {

    /**
     * 验证签名
     */
    boolean signAuth(SignAuthBo signAuthBo);

    /**
     * 获取图形验证码
     *
     * @param imageId 图形验证码id
     */
    void getImageCode(String imageId);

    /**
     * 查询缓存用户是否失效
     */
    AuthUser queryCacheUser(TokenBo tokenBo);

    /**
     * 登出
     */
    boolean logout(String token, String clientType);


}
