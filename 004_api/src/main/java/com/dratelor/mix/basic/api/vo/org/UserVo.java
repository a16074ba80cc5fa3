package com.dratelor.mix.basic.api.vo.org;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * A user with the creator's name and its roles (newest first). The user fields are copied by name
 * from the upms user row; password, salt and key are not among them.
 */
@Data
public class UserVo {

    private String id;

    private String name;

    private String phone;

    private String email;

    private Integer status;

    private Integer defaultPwd;

    private Integer multiLogin;

    private Date expireDate;

    private String createUser;

    private String createUserName;

    private Date createTime;

    private List<UserRoleVo> roleArray;
}
