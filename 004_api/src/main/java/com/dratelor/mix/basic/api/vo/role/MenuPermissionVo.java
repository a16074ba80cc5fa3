/*
 * Wraps one menu permission object, which in turn holds the menu list.
 */
package com.dratelor.mix.basic.api.vo.role;

import lombok.Data;

@Data
public class MenuPermissionVo {
    private MenuPermissionMenuPermissionVo menuPermission;
}
