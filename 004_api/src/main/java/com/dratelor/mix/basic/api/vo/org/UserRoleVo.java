package com.dratelor.mix.basic.api.vo.org;

import lombok.Data;

import java.util.Date;

/**
 * A role of UserVo, copied by name from the upms role row.
 */
@Data
public class UserRoleVo {

    private String id;

    private String code;

    private String name;

    private String remark;

    private Date expireDate;

    private Date createTime;
}
