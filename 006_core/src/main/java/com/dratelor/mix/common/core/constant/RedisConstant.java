/*
 * Holds Redis key prefixes, expiry durations and retry limits. A key ending in a colon is a prefix
 * that gets an identifier appended, for example AUTH_TOKEN_KEY followed by a token. The durations
 * are milliseconds worked out in long arithmetic: 600 * 1000L is 600000, which is ten minutes. 30
 * * 60 * 1000L and 1800 * 1000L are both 1800000, which is thirty minutes. Interface fields are
 * implicitly public, static and final.
 */
package com.dratelor.mix.common.core.constant;

/**
 * 缓存命名规则
 */
public interface RedisConstant {

    /** 认证前缀 */
    String AUTH = "auth:";

    /**
     * 用户密码缓存 存储用户更改密码次数错误
     */
    String UPMS_PASSWORD_CHANGE_COUNT_ERROR = "upms:password:change:count:";

    /** 认证token */
    String AUTH_TOKEN_KEY = "auth:token:";

    /** 认证用户id */
    String AUTH_USERID_KEY = "auth:userId:";

    /** 用户登录验证码 */
    String AUTH_MESSAGE_CODE_KEY = "auth:message:code:";
    /** 图片登录验证码 */
    String AUTH_IMAGE_CODE_KEY = "auth:image:code:";

    /** 手机验证码缓存时间10 分钟*/
    Long AUTH_MESSAGE_CODE_EXPIRE = 600* 1000L;

    /** 图形验证码缓存时间10 分钟*/
    Long AUTH_IMAGE_CODE_EXPIRE = 600* 1000L;


    /**
     * 短信验证码错误次数
     */
    Integer AUTH_MESSAGE_CODE_ERROR_COUNT = 2;
    /** 手机验证码发送错误次数 */
    String AUTH_MESSAGE_ERROR_CODE_COUNT_KEY = "auth:message:code:error:count:";

    /**
     * 用户登录错误次数
     */
    String AUTH_LOGIN_ERROR_COUNT_KEY = "auth:login:error:count:";
    /**
     * 登录错误次数 缓存时间1800
     */
    Long AUTH_ERROR_COUNT_EXPIRE = 1800* 1000L;
    /**
     * 用户登录锁定key
     */
    String AUTH_USER_LOCK_STATUS = "auth:user:locked:";
    /**
     * 用户锁定状态
     */
    String AUTH_USER_LOCKED_VALUE="1";
    /** 登录token缓存时间*/
    Long AUTH_TOKEN_EXPIRE = 30 * 60 * 1000L;
    /**
     * 用户锁定缓存时间
     */
    Long AUTH_USER_LOCKED_EXPIRE = 30 * 60 * 1000L;

    /**
     * 用户逻辑允许用户登录错误次数
     */
    Integer AUTH_USER_ERROR_LOGIN_COUNT=5;
    /**
     * MQ事件过期时间
     */
    Long AUTH_MQ_EVENT_EXPIRATION_TIME=1L;
    /**
     * MQ事件key
     */
    String AUTH_MQ_EVENT_KEY="auth:event:";

    /**
     * Like LOCK_KEY below, this is a bare prefix with a trailing colon, to be followed by the
     * specific key part.
     */
    String WEBSOCKET_KEY = "websocket:";

    String LOCK_KEY = "lock:";

    /** 缓存总数 */
    String CACHE_TOTAL = "cache:total:";
    /**
     * 存在key里面的用户Session id
     */
    String CACHE_USER = "cache:user:";
    /** 区域缓存 */
    String AREA = "area";
    /** 区域监控点缓存 */
    String AREA_CHANNEL = "areaChannel";
    /**
     * ORG, ORG_PERSON and ORG_USER, like AREA and AREA_CHANNEL above, have no trailing colon, so
     * any suffix joined to them needs its own separator.
     */
    String ORG = "org";
    String ORG_PERSON = "orgPerson";
    String ORG_USER = "orgUser";
    /**
     * 导入签名
     */
    String IMPORT_SIGN = "import:sign:";

    /**
     * 设备云存的Token 前缀 后面加account
     */
    String DEVICE_CLOUD_TOKEN = "device:cloud:token:";

    /** 级联拓扑树区域 */
    String CASCADE_AREA_CODE = "cascade:area:code";
    /** 级联拓扑树设备 */
    String CASCADE_DEVICE_CODE = "cascade:device:code";
    /** 级联拓扑树通道 */
    String CASCADE_CHANNEL_CODE = "cascade:channel:code";
    /** 级联移除设备 */
    String CASCADE_DEVICE_REMOVE = "cascade:device:remove:";
}
