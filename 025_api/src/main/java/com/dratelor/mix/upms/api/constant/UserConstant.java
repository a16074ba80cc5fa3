package com.dratelor.mix.upms.api.constant;

/**
 * These values duplicate com.dratelor.mix.upms.api.constant.user.UserConstant, so change both
 * together. MAX_TRY_LOGIN equals RedisConstant.AUTH_USER_ERROR_LOGIN_COUNT, both 5.
 */
public interface UserConstant {

    /**
     * This is a String, so compare it with equals against "1".
     */
    String SYSTEM_USER_ID = "1";

    Integer MAX_TRY_LOGIN = 5;

    class MultiLogin {

        // 1开启多端登录
        public static final Integer MULTI_LOGIN = 1;
        // 0不开启多端登录
        public static final Integer NOT_MULTI_LOGIN = 0;
    }

    class DefaultPwd {

        // 1是默认密码
        public static final Integer DEFAULT_PWD = 1;
        // 0不是默认密码
        public static final Integer NOT_DEFAULT_PWD = 0;
    }

    class Status {
    	/**
    	 * 正常
    	 */
        public static final Integer NORMAL = 0;
        
        /**
         * 停用
         */
        public static final Integer DISABLED = 1;
        
        /**
         * 锁定
         */
        public static final Integer LOCKED = 2;
    }
}
