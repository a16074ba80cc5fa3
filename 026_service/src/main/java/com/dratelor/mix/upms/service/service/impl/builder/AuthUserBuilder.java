package com.dratelor.mix.upms.service.service.impl.builder;

import com.dratelor.mix.upms.api.bo.user.TokenBo;
import com.dratelor.mix.upms.api.vo.user.UserInfoVo;

/**
 * Call the steps in this order on one thread: base info, then roles, then menus, then build.
 */
public interface AuthUserBuilder {

    /**
     * 构建基础信息
     * @param tokenBo
     * @param language
     */
    void buildBaseInfo(TokenBo tokenBo,String language);

    /**
     * 构建角色信息
     */
    void buildRoleInfo();

    /**
     * 构建菜单信息
     * @param language
     */
    void buildMenuInfo(String language);

    /**
     * 返回用户信息
     * @return
     */
    UserInfoVo build();
}
