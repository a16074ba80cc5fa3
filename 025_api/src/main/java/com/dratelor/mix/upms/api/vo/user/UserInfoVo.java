package com.dratelor.mix.upms.api.vo.user;

import lombok.Data;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user with roles and menu tree for a token. The user fields are copied by name from the user
 * row; roleArray and menuArray start empty, because the builder streams and appends to them.
 */
@Data
public class UserInfoVo {

    private String id;

    private String name;

    private String phone;

    private String email;

    private Integer status;

    private Integer defaultPwd;

    private Integer multiLogin;

    private Date expireDate;

    private Set<AuthUserRoleVo> roleArray = new HashSet<>();

    private List<UserMenuVo> menuArray = new ArrayList<>();

    /** 1 device system, 2 video system, 3 both (the menus' type) */
    private String systemType;
}
