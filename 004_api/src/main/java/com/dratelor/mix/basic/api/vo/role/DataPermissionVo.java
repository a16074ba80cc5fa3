/*
 * Groups organization and area permissions into the data part of a role's permissions.
 */
package com.dratelor.mix.basic.api.vo.role;

import lombok.Data;

@Data
public class DataPermissionVo {
    /**
     * 组织架构权限
     */
    private DataPermissionOrganizationPermissionVo organizationPermission;
    /**
     * 区域权限
     */
    private DataPermissionAreaPermissionVo areaPermission;
}
