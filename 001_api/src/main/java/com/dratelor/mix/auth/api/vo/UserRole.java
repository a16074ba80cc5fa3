package com.dratelor.mix.auth.api.vo;

import java.util.Date;

import lombok.Data;

/**
 * A role as /inner/upms/users/roles/{id} returns it; expireDate null means no limit.
 */
@Data
public class UserRole {

    private String id;

    private String code;

    private String name;

    private String remark;

    private Date expireDate;
}
