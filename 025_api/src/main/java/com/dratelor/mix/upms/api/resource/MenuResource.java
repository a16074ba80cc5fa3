/*
 * Declares one POST route, /v3/upms/menus/tree, for the current user's menu tree.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Same value as UpmsPathConstant.MenuGroup.UPMS_MENU_PATH.
 */
@RequestMapping("/v3/upms/menus")
public interface MenuResource {

    /**
     * menuTree
     *
     * @Description 查询当前用户的菜单树
     */
    @PostMapping("tree")
    public Result menuTree();
}
