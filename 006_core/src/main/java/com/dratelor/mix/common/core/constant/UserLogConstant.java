/*
 * Operation names for user operation logs, split into the nested LogType group and the business
 * management group.
 */
package com.dratelor.mix.common.core.constant;

/**
 * 用户日志常量
 */
public interface UserLogConstant {

    /**
     * 操作日志类别
     */
    interface LogType {

        String INSERT = "insert";

        String UPDATE = "update";

        String DELETE = "delete";

        String BATCH_DELETE = "batchdelete";

        String BATCH_INSERT = "batchinsert";

        String LOGIN = "login";

        String LOGOUT = "logout";
    }

    /**
     * 业务管理日志
     */
    String BACKTRACK_ADD = "add";

    /**
     * LogType.DELETE holds the same string "delete", so the value alone does not show which group
     * it came from.
     */
    String BACKTRACK_DELETE = "delete";

    String BACKTRACK_SELECT = "select";

    String BACKTRACK_UPDATE = "update";

    String BACKTRACK_OTHER = "other";

}
