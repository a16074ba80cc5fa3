package com.dratelor.mix.auth.api.vo;

import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * The user info that /inner/upms/users/query/user/info returns and auth hands on to the client;
 * roles and menus are passed through as upms sends them.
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

    private List<Object> roleArray;

    private List<Object> menuArray;

    private String systemType;
}
