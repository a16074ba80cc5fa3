package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.RoleMenuRel;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 角色与权限的关联关系表 Mapper 接口
 * </p>
 */
@Mapper
public interface RoleMenuRelMapper extends BaseMapper<RoleMenuRel> {

    /**
     * 根据roleId逻辑删除
     *
     * @param updateUser 操作人ID
     * @param roleId 角色ID
     * @return 成功行数
     */
    int deleteByRoleId(@Param("updateUser")String updateUser, @Param("roleId") String roleId);


    /**
     * 根据roleIdList批量逻辑删除
     *
     * @param updateUser 操作人ID
     * @param roleIdList 角色ID
     * @return 成功行数
     */
    int deleteBatchRoleIds(@Param("updateUser")String updateUser, @Param("roleIdList") List<String> roleIdList);
}
