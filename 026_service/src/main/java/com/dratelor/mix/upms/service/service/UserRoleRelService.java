/*
 * MyBatis-Plus service over user-role links. It adds two lookups: the roles held by one user, and
 * the ids of users holding a named role.
 */
package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.model.UserRoleRel;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface UserRoleRelService extends IService<UserRoleRel> {

    List<Role> queryUserRoles(String userId);

    List<String> queryUserIdsByRoleName(String roleName);

}
