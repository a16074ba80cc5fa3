/*
 * Holds the list of area permission entries within a data permission.
 */
package com.dratelor.mix.basic.api.vo.role;

import java.util.List;

import lombok.Data;

@Data
public class DataPermissionAreaPermissionVo {
    private List<DataPermissionAreaPermissionAreaPermissionVo> areaPermissionList;
}
