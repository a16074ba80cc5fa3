package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.RoleOrganRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 角色和机构的关联关系表 Mapper 接口<br/> <br/> BO实体放置于mix-upms-api节点
 * </p>
 */
public interface RoleOrganRelMapper extends BaseMapper<RoleOrganRel> {

    /**
     * 根据roleId逻辑删除
     *
     * @param roleId 角色ID
     * @return 成功行数
     */
    int deleteByRoleId(@Param("updateUser")String updateUser, @Param("roleId") String roleId);

    /**
     * 根据roleIdList批量逻辑删除
     *
     * @param roleIdList 角色ID
     * @return 成功行数
     */
    int deleteBatchRoleIds(@Param("updateUser")String updateUser, @Param("roleIdList") List<String> roleIdList);
}
