/*
 * Drives an AuthUserBuilder in the order it needs: base info from the token, then roles, then
 * menus in the same language. Nothing is returned here, so the result stays in the builder until
 * its build() is called.
 */
package com.dratelor.mix.upms.service.service.impl.builder.director;

import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.service.service.impl.builder.AuthUserBuilder;

public class AuthUserDirector {

    private AuthUserBuilder builder;

    public AuthUserDirector(AuthUserBuilder builder) {
        this.builder = builder;
    }

    public void build(TokenBo tokenBo,String language) {
        //构建基础信息
        builder.buildBaseInfo(tokenBo,language);
        //构建角色信息
        builder.buildRoleInfo();
        //构建菜单信息
        builder.buildMenuInfo(language);
    }
}
