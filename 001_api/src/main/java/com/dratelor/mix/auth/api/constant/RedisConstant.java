/*
 * Redis key prefixes and limits for the auth service. Most keys start from the "auth:" root, and a
 * caller appends an identifier to a prefix to form a full key. Expiry values built with a 1000L
 * factor are in milliseconds: for example, 10 * 60 * 1000 gives 600000 ms, which is ten minutes.
 * Error counters, lock state, user info and refresh tokens each get their own namespace.
 */
package com.dratelor.mix.auth.api.constant;

public interface RedisConstant {

    /** redis根key */
    String AUTH = "auth:";

    /** 根据tokenKey获取用户 */
    String AUTH_TOKEN_KEY = AUTH + "token:";

    /** 缓存用户 */
    String AUTH_USERID_KEY = AUTH + "userId:";

    /** 验证码缓存 */
    String AUTH_MESSAGE_CODE_KEY = AUTH + "message:code:";

    /** 图片验证码缓存 */
    String AUTH_IMAGE_CODE_KEY = AUTH + "image:code:";

    /** 验证码缓存过期时间 */
    Long AUTH_MESSAGE_CODE_EXPIRE = 10 * 60 * 1000L;

    /** 图片验证码缓存过期时间 */
    Long AUTH_IMAGE_CODE_EXPIRE = 10 * 60 * 1000L;

    /** 验证码无需填写图形的次数 */
    Integer AUTH_MESSAGE_CODE_ERROR_COUNT = 2;

    /** 验证码错误次数key */
    String AUTH_MESSAGE_ERROR_CODE_COUNT_KEY = AUTH + "message:code:error:count:";

    /** 获取验证码的次数的key */
    String AUTH_MESSAGE_CODE_COUNT = AUTH + "message:code:count:";

    /** 账号登录次数key */
    String AUTH_LOGIN_ERROR_COUNT_KEY = AUTH + "login:error:count:";

    /** 用户错误登录次数过期时间 */
    Long AUTH_ERROR_COUNT_EXPIRE = 30 * 60 * 1000L;

    /** 用户账号锁定状态key */
    String AUTH_USER_LOCK_STATUS = AUTH + "user:locked:";

    /** 用户账号锁定 */
    String AUTH_USER_LOCKED_VALUE = "1";

    /** 用户信息缓存key */
    String AUTH_USER_INFO = AUTH + "user:info:";

    /** refreshToken过期时间 (7天)*/
    Long REFRESH_TOKEN_EXPIRE = 7 * 24 * 60 * 60 * 1000L;
    /** refreshToken前缀 */
    String REFRESH_TOKEN_PREFIX = AUTH + "refresh:token:";
    /** 用户refreshToken前缀 */
    String USER_REFRESH_TOKEN_PREFIX = AUTH + "refresh:user:";

    /** 用户密码输错误验证码时账号锁定时间 */
    Long AUTH_USER_LOCKED_EXPIRE = 30 * 60 * 1000L;

    /** 用户最大错误登录次数 */
    Integer AUTH_USER_ERROR_LOGIN_COUNT = 5;

    /**
     * This is a plain 1 with no millisecond factor, so its unit is set by the caller.
     */
    Long AUTH_MQ_EVENT_EXPIRATION_TIME = 1L;

    /**
     * Appending an identifier forms the key, for example id 42 gives "auth:event:42".
     */
    String AUTH_MQ_EVENT_KEY = AUTH + "event:";

    /**
     * This is the only key here without the "auth:" root, so it sits outside the auth namespace.
     */
    String WEBSOCKET_KEY = "websocket:";



}
