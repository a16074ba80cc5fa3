/*
 * Combines menu, data and device permissions into one role permission value, with Lombok @Data
 * supplying accessors, equals and hashCode.
 */
package com.dratelor.mix.basic.api.vo.role;

import lombok.Data;

@Data
public class RolePermissionVo {
    /**
     * 菜单权限
     */
    private MenuPermissionVo menuPermission;
    /**
     * 数据权限
     */
    private DataPermissionVo dataPermission;
    /**
     * 设备权限
     */
    private DevicePowerPermissionVo devicePowerPermission;
}
