/*
 * Untyped reply for licence checks. The code and the Chinese message come from the licence
 * BusinessErrorEnum, and data may be any object.
 */
package com.dratelor.mix.license.common.result;

import com.dratelor.mix.license.common.exception.BusinessErrorEnum;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence check result; the success code 1000 equals the common Result's, callers compare the two.
 */
@Data
@NoArgsConstructor
public class Result {

    private Integer code;

    private String msg;

    private Object data;

    public Result(BusinessErrorEnum businessErrorEnum, Object data) {
        this.code = businessErrorEnum.getCode();
        this.msg = businessErrorEnum.getMsgZh();
        this.data = data;
    }

    /**
     * success() and error(enum) both pass null data, so only the code and message are set.
     */
    public static Result success() {
        return new Result(BusinessErrorEnum.SUCCESS, null);
    }

    public static Result success(Object data) {
        return new Result(BusinessErrorEnum.SUCCESS, data);
    }

    public static Result error(BusinessErrorEnum businessErrorEnum) {
        return new Result(businessErrorEnum, null);
    }

    /**
     * Example: error(LICENSE_MAX_IPC_NUM, data) gives code 8106 with its Chinese message, and data
     * is kept as given.
     */
    public static Result error(BusinessErrorEnum businessErrorEnum, Object data) {
        return new Result(businessErrorEnum, data);
    }
}
