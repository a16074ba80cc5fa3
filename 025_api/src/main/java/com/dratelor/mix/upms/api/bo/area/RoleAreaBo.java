package com.dratelor.mix.upms.api.bo.area;

import lombok.Data;

/**
 * Same JSON as basic's QueryRoleAreaBo: userId, areaId.
 */
@Data
public class RoleAreaBo {

    private String userId;

    private String areaId;
}
