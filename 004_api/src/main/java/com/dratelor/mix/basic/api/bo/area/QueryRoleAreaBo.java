package com.dratelor.mix.basic.api.bo.area;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body of the upms get_role_area_ids call (same JSON as upms RoleAreaBo).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class QueryRoleAreaBo {

    private String userId;

    private String areaId;
}
