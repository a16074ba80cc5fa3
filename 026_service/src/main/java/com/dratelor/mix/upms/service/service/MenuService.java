/*
 * MyBatis-Plus service for Menu entities, which adds one list query to the inherited CRUD methods.
 */
package com.dratelor.mix.upms.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.upms.service.model.Menu;

import java.util.List;

/**
 * <p>
 * 服务类
 * </p>
 */
public interface MenuService extends IService<Menu> {

    List<Menu> listRoleMenuConfig();

}
