/*
 * Request body for AreaRoleInnerResource.areaIdsWithUser, where @Valid enforces the three
 * @NotBlank string flags and Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.dratelor.mix.upms.api.bo.role;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class AreaIdsQueryBo {

    /**
     * Carries no constraint, so it may arrive null or blank.
     */
    private String userId;

    /**
     * 中心ID
     */
    @NotBlank(message = "{com.dratelor.mix.upms.api.bo.role.AreaId.NotEmpty.message}")
    private String areaId;

    /**
     * 是否递归子集
     */
    @NotBlank(message = "{com.dratelor.mix.upms.api.bo.role.IterativeSubset.NotEmpty.message}")
    private String iterativeSubset;

    /**
     * 是否启用内部权限过滤
     */
    @NotBlank(message = "{com.dratelor.mix.upms.api.bo.role.EnablePermissionFiltering.NotEmpty.message}")
    private String enablePermissionFiltering;
}
