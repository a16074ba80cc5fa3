/*
 * User-related codes: the login-attempt limit, multi-login and default-password flags, account
 * status and system user type. MAX_TRY_LOGIN and the MultiLogin, DefaultPwd and Status numbers
 * equal those in com.dratelor.mix.upms.api.constant.UserConstant.
 */
package com.dratelor.mix.upms.api.constant.user;

/**
 * 用户常量
 */
public interface UserConstant {


    /**
     * 最大错误登录次数，超过此数后锁住登录
     */
    Integer MAX_TRY_LOGIN = 5;

    /**
     * 多端登录
     */
    class MultiLogin {
        // 开启多端登录
        public static final Integer MULTI_LOGIN = 1;
        // 不开启多端登录
        public static final Integer NOT_MULTI_LOGIN = 0;
    }

    /**
     * 默认密码
     */
    class DefaultPwd {
        // 是默认密码
        public static final Integer DEFAULT_PWD = 1;
        // 不是默认密码
        public static final Integer NOT_DEFAULT_PWD = 0;
    }

    /**
     * 状态(正常：0；禁用：1；锁定2)
     */
    class Status {

        /**
         * Boxed Integer constants, so compare them with equals rather than ==.
         */
        public static final Integer NORMAL = 0;
        public static final Integer DISABLED = 1;
        public static final Integer LOCKED = 2;
    }

    /**
     * 系统用户类型
     */
    interface SystemType {

        /**
         * 业务用户
         */
        String BUSINESS_USER = "1";
        /**
         * 系统用户
         */
        String SYS_USER = "2";
        /**
         * 系统用户&&业务用户
         */
        String BOTH_SYS_BUSINESS = "3";
    }
}
