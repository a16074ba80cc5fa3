package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.Role;
import com.dratelor.mix.upms.service.model.User;
import com.dratelor.mix.upms.service.model.UserRoleRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 角色和用户的关联关系表 Mapper 接口<br/>
 * <br/>
 * BO实体放置于mix-upms-api节点
 * </p>
 *
 */
public interface UserRoleRelMapper extends BaseMapper<UserRoleRel> {

    /**
     * 根据roleId逻辑删除
     *
     * @param roleId 角色ID
     * @return 成功行数
     */
    int deleteByRoleId(@Param("updateUser") String updateUser, @Param("roleId") String roleId);

    /**
     * 根据roleIdList批量逻辑删除
     *
     * @param updateUser 更新人
     * @param roleIdList 角色ID集合
     * @return 成功行数
     */
    int deleteBatchRoleIds(@Param("updateUser") String updateUser, @Param("roleIdList") List<String> roleIdList);

    //根据用户ID, 查询用户绑定的角色
    List<Role> queryUserRoles(String userid);

    //根据用户的roleId, 查询userid
    String queryUserIdByRoleId(@Param("id") String id);

    //查询过期的user和roleid
    List<Role> queryExpiredRoleUserId(@Param("day") int day);

    /**
     * Takes the same day argument as queryExpiredRoleUserId but returns User rows instead of Role
     * rows.
     */
    List<User> queryExpiredUserInfo(@Param("day") int day);

    /**
     * Returns every matching user ID. When nothing matches, MyBatis gives an empty list, not null.
     */
    List<String> queryUserIdByRoleName(@Param("roleName") String roleName);
}
