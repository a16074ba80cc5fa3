package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.Menu;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 菜单表 Mapper 接口<br/> 为了方便查询和统一管理，将部分查询domain放在此处，同前端交互实体以BO结尾<br/> BO实体放置于mix-upms-api节点
 * </p>
 *
 */
public interface MenuMapper extends BaseMapper<Menu> {

    //根据用户ID查询所有menu
    List<Menu> listMenuByUserId(@Param("userId") String userId, @Param("menu") Menu menu);

    //根据RoleId查询menu
    List<Menu> listMenuByRoleId(@Param("roleId") String roleId, @Param("menu") Menu menu);
}
