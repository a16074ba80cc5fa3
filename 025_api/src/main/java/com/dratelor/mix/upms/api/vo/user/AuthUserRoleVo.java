package com.dratelor.mix.upms.api.vo.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A role of the user in UserInfoVo; kept in a HashSet, so equality is over all fields.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthUserRoleVo {

    private String id;

    private String code;

    private String name;

    private String remark;
}
