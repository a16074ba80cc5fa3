/*
 * Shared auth constants: bounds for masking tokens in logs, action names for operation records,
 * the top-level permission ID and login type names.
 */
package com.dratelor.mix.auth.api.constant;

/**
 * @Title: 权限常量
 */
public interface AuthConstant {

    /**
     * Token前后隐藏位数
     */
    int LOG_TOKEN_BEGIN = 0;
    /**
     * Together with LOG_TOKEN_BEGIN this gives the index range 0 to 5 for token masking in logs.
     */
    int LOG_TOKEN_END = 5;
    String LOG_TOKEN_STAR = "**********";

    /**
     * 动作：新增
     */
    String BACKTRACK_ADD = "add";

    /**
     * 动作：删除
     */
    String BACKTRACK_DELETE = "delete";

    /**
     * 动作：查询
     */
    String BACKTRACK_SELECT = "select";

    /**
     * 动作：修改
     */
    String BACKTRACK_UPDATE = "update";

    /**
     * 动作：其他操作
     */
    String BACKTRACK_OTHER = "other";

    /**
     * 动作：登录
     */
    String BACKTRACK_LOGIN = "login";

    /**
     * 动作：登出
     */
    String BACKTRACK_LOGOUT = "logout";

    /**
     * 权限系统-顶级之ID
     */
    interface ROOT {
        /**
         * The string "1" marks the top node of the permission system.
         */
        String ID = "1";
    }


    /**
     *登录类型
     */
    interface LoginType {
        /**
         * 用户名密码
         */
        String USERNAME_PASSWORD = "USERNAME_PASSWORD";

    }
}
