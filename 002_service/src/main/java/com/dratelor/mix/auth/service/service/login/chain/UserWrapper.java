/*
 * Carries one login attempt through the filter chain: the request, login parameters, user, roles,
 * random private key and Redis template. Lombok generates accessors plus equals, hashCode and
 * toString over every field.
 */
package com.dratelor.mix.auth.service.service.login.chain;

import com.alibaba.fastjson.annotation.JSONField;
import com.dratelor.mix.auth.api.bo.LoginBo;
import com.dratelor.mix.auth.api.vo.UserRole;
import com.dratelor.mix.auth.service.model.AuthUser;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * User wrapper.
 *
 */
@Data
@ToString
@EqualsAndHashCode
public class UserWrapper {

    /**
     * Only this field is marked to be skipped when fastjson serializes the wrapper.
     */
    @JSONField(serialize = false)
    private HttpServletRequest request;
    /**
     * 用户
     */
    private AuthUser user;
    /**
     * 随机私钥
     */
    private String privKey;


    /**
     * 用户登录参数
     */
    private LoginBo loginBo;

    /**
     * 用户角色、权限
     */
    private List<UserRole> userRoles;

    /**
     * redisTemplate
     */
    private RedisTemplate redisTemplate;

    /**
     * Leaves every field null so that setters can fill it.
     */
    public UserWrapper() {
    }


    /**
     * Each overload sets only its listed fields and leaves the rest null.
     */
    public UserWrapper(AuthUser user,  LoginBo loginBo, RedisTemplate redisTemplate) {
        this.user = user;
        this.loginBo = loginBo;
        this.redisTemplate = redisTemplate;
    }

    public UserWrapper(AuthUser user, LoginBo loginBo, RedisTemplate redisTemplate, HttpServletRequest request) {
        this.user = user;
        this.loginBo = loginBo;
        this.redisTemplate = redisTemplate;
        this.request = request;
    }

    /**
     * This constructor and the last one take the same six values in different orders, so argument
     * order must match the chosen overload.
     */
    public UserWrapper(AuthUser user, List<UserRole> userRoles, LoginBo loginBo, RedisTemplate redisTemplate, HttpServletRequest request, String privKey) {
        this.user = user;
        this.userRoles = userRoles;
        this.loginBo = loginBo;
        this.redisTemplate = redisTemplate;
        this.request = request;
        this.privKey = privKey;
    }

    /**
     * Roles are set here, but request and privKey stay null.
     */
    public UserWrapper(AuthUser user, List<UserRole> userRoles, LoginBo loginBo, RedisTemplate redisTemplate) {
        this.user = user;
        this.loginBo = loginBo;
        this.userRoles = userRoles;
        this.redisTemplate = redisTemplate;
    }

    public UserWrapper(HttpServletRequest request, AuthUser user, String privKey, LoginBo loginBo, List<UserRole> userRoles, RedisTemplate redisTemplate) {
        this.request = request;
        this.user = user;
        this.privKey = privKey;
        this.loginBo = loginBo;
        this.userRoles = userRoles;
        this.redisTemplate = redisTemplate;
    }
}
