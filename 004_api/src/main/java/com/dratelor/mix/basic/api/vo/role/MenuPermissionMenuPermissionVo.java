/*
 * Holds the menu entries that a menu permission grants.
 */
package com.dratelor.mix.basic.api.vo.role;

import java.util.List;

import lombok.Data;

@Data
public class MenuPermissionMenuPermissionVo {
    private List<MenuPermissionMenuPermissionMenuVo> menuList;
}
