/*
 * Serves the menu tree by returning MenuService.listRoleMenuConfig wrapped in a success Result.
 * The method takes no parameters, so any filtering by user or role happens inside the service.
 */
package com.dratelor.mix.upms.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.upms.api.resource.MenuResource;
import com.dratelor.mix.upms.service.service.MenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * <br>Description: 菜单树</br>
 */
@RestController
public class MenuResourceImpl extends BaseController implements MenuResource {

    @Autowired
    private MenuService menuService;

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result menuTree() {
        return Result.success(menuService.listRoleMenuConfig());
    }
}
