package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.RoleAreaDeviceRel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 角色和通道的关联关系表 Mapper 接口<br/> <br/> BO实体放置于mix-upms-api节点
 * </p>
 *
 */
public interface RoleAreaDeviceRelMapper extends BaseMapper<RoleAreaDeviceRel> {

    /**
     * Single-role counterpart of deleteBatchRoleIds. updateUser is passed as the operator, and the
     * return value is the affected row count.
     */
    int deleteByRoleId(@Param("updateUser") String updateUser, @Param("roleId") String roleId);

    /**
     * 根据roleIdList批量逻辑删除
     *
     * @param updateUser  操作人
     * @param roleIdList 角色ID
     * @return 成功行数
     */
    int deleteBatchRoleIds(@Param("updateUser") String updateUser, @Param("roleIdList") List<String> roleIdList);
}
