/*
 * Redis key prefixes, all but WEBSOCKET_KEY built on "auth:", together with the expiry values and
 * count limits that go with them.
 */
package com.dratelor.mix.upms.api.constant;

public interface RedisConstant {
    String AUTH = "auth:";

    /**
     * Yields "auth:token:"; the other AUTH_ keys compose the same way.
     */
    String AUTH_TOKEN_KEY = AUTH + "token:";
    
    String AUTH_USERID_KEY = AUTH + "userId:";

    String AUTH_MESSAGE_CODE_KEY = AUTH + "message:code:";
    
    String AUTH_IMAGE_CODE_KEY = AUTH + "image:code:";
    
    /**
     * 10 * 60 * 1000 = 600000; the L suffix is required because an int literal cannot be boxed
     * into a Long field.
     */
    Long AUTH_MESSAGE_CODE_EXPIRE = 10 * 60 * 1000L;
    
    Long AUTH_IMAGE_CODE_EXPIRE = 10 * 60 * 1000L;

    Integer AUTH_MESSAGE_CODE_ERROR_COUNT = 2;
    
    String AUTH_USER_INFO = AUTH + "user:info:";
    
    String AUTH_MESSAGE_CODE_COUNT_KEY = AUTH + "message:code:error:count:";
    
    String AUTH_LOGIN_ERROR_COUNT_KEY =  AUTH + "login:error:count:";
    
    Long AUTH_ERROR_COUNT_EXPIRE = 30 * 60 * 1000L;
    
    String AUTH_USER_LOCK_STATUS = AUTH + "user:locked:";
    String AUTH_USER_LOCKED_VALUE = "1";

    Long AUTH_TOKEN_EXPIRE = 30 * 60 * 1000L;

    Long AUTH_USER_LOCKED_EXPIRE = 30 * 60 * 1000L;
    
    /**
     * Same value as UserConstant.MAX_TRY_LOGIN, 5.
     */
    Integer AUTH_USER_ERROR_LOGIN_COUNT = 5;

    Long AUTH_MQ_EVENT_EXPIRATION_TIME = 1L;

    String AUTH_MQ_EVENT_KEY = AUTH + "event:";

    String WEBSOCKET_KEY = "websocket:";
}
