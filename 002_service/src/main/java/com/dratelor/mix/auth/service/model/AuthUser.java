package com.dratelor.mix.auth.service.model;

import java.util.Date;

import lombok.Data;

/**
 * The upms user as /inner/upms/users/query/name and /{id} return it; stored as JSON in the session
 * key, which common cacheuser.AuthUser reads back.
 */
@Data
public class AuthUser {

    private String id;

    /** 登录名 */
    private String name;

    /** PBKDF2 hash of the plain password followed by the salt */
    private String password;

    private String salt;

    private Integer defaultPwd;

    private String aesKey;

    /** 0 normal, 1 disabled, 2 locked */
    private Integer status;

    private String phone;

    private String email;

    /** null for no limit */
    private Date expireDate;

    /** 1 several clients may log in at once, 0 one */
    private Integer multiLogin;
}
