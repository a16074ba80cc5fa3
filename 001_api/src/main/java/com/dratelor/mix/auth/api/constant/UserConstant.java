package com.dratelor.mix.auth.api.constant;

/**
 * @Description：用户信息标识状态常量
 */
public interface UserConstant {

    /** 用户登录可尝试次数 */
    Integer MAX_TRY_LOGIN = 5;

    /**
     * 1-多端登录
     */
    class MultiLogin {

        /** 允许多端登录 */
        public final static Integer MULTI_LOGIN = 1;
        /** 不允许多端登录 */
        public final static Integer NOT_MULTI_LOGIN = 0;
    }

    /**
     * 1-是否为默认密码
     */
    class DefaultPwd {

        /** 是 */
        public final static Integer DEFAULT_PWD = 1;
        /** 否 */
        public final static Integer NOT_DEFAULT_PWD = 0;
    }

    /**
     * -状态
     */
    class Status {

        /** 正常 */
        public final static Integer NORMAL = 0;
        /** 禁用 */
        public final static Integer DISABLED = 1;
        /** 锁定 */
        public final static Integer LOCKED = 2;
    }
}
