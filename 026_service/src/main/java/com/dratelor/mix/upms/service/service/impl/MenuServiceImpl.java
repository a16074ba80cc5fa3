/*
 * Builds the menu tree that the logged-in user may see, with titles in the user's language.
 * listRoleMenuConfig starts from the menus tied to the user, then childrenMenu walks down through
 * enabled child menus and parentMenu adds the ancestors listed in each menu's path. These steps
 * share one result set and an id list that keeps each menu from being added twice. The result is
 * sorted and handed to TreeUtil. The base class's duplicate check uses the code column.
 */
package com.dratelor.mix.upms.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.TreeUtil;
import com.dratelor.mix.mybatis.plus.CheckDuplicatService;
import com.dratelor.mix.upms.service.mapper.MenuMapper;
import com.dratelor.mix.upms.service.model.Menu;
import com.dratelor.mix.upms.service.service.MenuService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 菜单 服务实现类
 */
@Service
public class MenuServiceImpl extends CheckDuplicatService<MenuMapper, Menu> implements MenuService {

    @Resource
    private MenuMapper menuMapper;

    /**
     * When lang is blank, the current user's language is used. Only EN swaps in titleEn; any other
     * language leaves title as it is.
     */
    private void caseLang(List<Menu> menuList, String lang) {
        if (CollectionUtil.isNotEmpty(menuList)) {
            if (StringUtils.isBlank(lang)) {
                lang = CurrentUserUtil.currentLang();
            }
            for (Menu model : menuList) {
                if (LanguageTypeEnum.EN.getValue().equalsIgnoreCase(lang)) {
                    model.setTitle(model.getTitleEn());
                }

            }
        }
    }

    /**
     * Returns null if the walk leaves no menus, and the mapper's list unchanged if it returns
     * none.
     */
    @Override
    public List<Menu> listRoleMenuConfig() {
        String userId = CurrentUserUtil.currentUserId();
        List<Menu> menuList = menuMapper.listMenuByUserId(userId, new Menu());
        if (CollectionUtils.isEmpty(menuList)) {
            return menuList;
        }
        caseLang(menuList, CurrentUserUtil.currentLang());
        Set<Menu> result = new HashSet<>();
        List<String> ids = new ArrayList<>();
        //递归子节点
        childrenMenu(menuList, result, ids);
        //递归父节点
        Map<String, Menu> map = result.stream().collect(Collectors.toMap(Menu::getId, menu -> menu));
        parentMenu(menuList, result, map);
        if (CollectionUtils.isEmpty(result)) {
            return null;
        }
        // Sorting by sort and then stably by level orders menus by level, with sort breaking ties:
        // (level 2, sort 1), (1, 5), (1, 3) becomes (1, 3), (1, 5), (2, 1).
        result = result.stream().sorted(Comparator.comparing(Menu::getSort)).sorted(Comparator.comparing(Menu::getLevel)).collect(Collectors.toCollection(LinkedHashSet::new));
        return TreeUtil.treeList(result);
    }


    /**
     * Marks each menu with hasRole and adds it once, then recurses into its children whose status
     * is 1.
     */
    private void childrenMenu(List<Menu> menuList, Set<Menu> result, List<String> ids) {
        for (Menu menu : menuList) {
            if (!ids.contains(menu.getId())) {
                ids.add(menu.getId());
                menu.setHasRole(true);
                result.add(menu);
            }
            //递归根据父id查询状态为1的子节点
            List<Menu> menus = list(new QueryWrapper<Menu>().eq("parent_id", menu.getId()).eq("status", 1));
            caseLang(menus, CurrentUserUtil.currentLang());
            if (CollectionUtils.isEmpty(menus)) {
                continue;
            }
            childrenMenu(menus, result, ids);
        }
    }

    /**
     * The path holds comma-separated ancestor ids. The menus they name are loaded and added unless
     * their id was already reached by childrenMenu, and these ancestors are not marked with
     * hasRole.
     */
    private void parentMenu(List<Menu> menuList, Set<Menu> result, Map<String, Menu> map) {
        List<String> ids = new ArrayList<>();
        menuList.forEach(menu -> {
            String path = menu.getPath();
            if (StringUtils.isBlank(path)) {
                return;
            }
            List<String> pathIds = Arrays.asList(path.split(","));
            //跳过已处理过的路径
            if (ids.containsAll(pathIds)) {
                return;
            }
            List<Menu> list = list(new QueryWrapper<Menu>().in("id", pathIds));
            if (CollectionUtils.isEmpty(list)) {
                return;
            }
            caseLang(list, CurrentUserUtil.currentLang());
            result.addAll(list.stream().filter(menu1 -> !map.containsKey(menu1.getId())).collect(Collectors.toList()));
            ids.addAll(pathIds);
        });
    }


    /**
     * Returns a one-element list holding the column name "code".
     */
    public List<String> getCheckColumnNames() {
        return Collections.singletonList("code");
    }
}
