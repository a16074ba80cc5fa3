/*
 * Declares no fields, so Lombok's @Data adds only equals, hashCode and toString.
 */
package com.dratelor.mix.basic.api.vo.role;

import lombok.Data;

@Data
public class DataPermissionAreaPermissionAreaPermissionVo {
}
