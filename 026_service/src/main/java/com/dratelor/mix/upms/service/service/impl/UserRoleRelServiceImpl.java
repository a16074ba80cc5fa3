/*
 * Looks up roles by user and user ids by role name, passing each call straight to
 * UserRoleRelMapper. The CRUD it inherits from ServiceImpl works on the user-role relation rows.
 */
package com.dratelor.mix.upms.service.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.upms.service.mapper.UserRoleRelMapper;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.model.UserRoleRel;
import com.dratelor.mix.upms.service.service.UserRoleRelService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户与角色关联表 服务实现类
 *
 */
@Service
public class UserRoleRelServiceImpl extends ServiceImpl<UserRoleRelMapper, UserRoleRel> implements UserRoleRelService {
    @Autowired
    UserRoleRelMapper userRoleRelMapper;

    /**
     * Returns whatever role list the mapper's queryUserRoles gives for userId.
     */
    @Override
    public List<Role> queryUserRoles(String userId) {
        return userRoleRelMapper.queryUserRoles(userId);
    }

    /**
     * Returns the user ids that the mapper finds for the given role name.
     */
    @Override
    public List<String> queryUserIdsByRoleName(String roleName) {
        return userRoleRelMapper.queryUserIdByRoleName(roleName);
    }
}
