/*
 * Holds the list of organization permission entries that make up organization-level data
 * permission.
 */
package com.dratelor.mix.basic.api.vo.role;

import java.util.List;

import lombok.Data;

@Data
public class DataPermissionOrganizationPermissionVo {
    private List<DataPermissionOrganizationPermissionOrganizationPermissionVo> organizationPermissionList;
}
