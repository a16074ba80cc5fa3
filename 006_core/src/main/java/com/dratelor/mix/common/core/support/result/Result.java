/*
 * Builds the reply envelope of code, message and data. Every constructor and factory takes the
 * code and the Chinese message from a BusinessErrorEnum constant, except error(Integer, String),
 * which writes both through setError. error(String) keeps the BASE_PARAM_FORMAT code but replaces
 * its message with the caller's text.
 */
package com.dratelor.mix.common.core.support.result;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Envelope of every reply: code 1000 is success, the message is the Chinese text of the error enum.
 * getMessage/setMessage are a second name of msg used by some callers.
 */
@Data
@NoArgsConstructor
public class Result<T> {

    public static final Result SUCCESS = new Result(BusinessErrorEnum.SUCCESS);

    public static final Result FAILURE = new Result(BusinessErrorEnum.BASE_TOP_SERVER);

    private Integer code;

    private String msg;

    private T data;

    public Result(BusinessErrorEnum businessErrorEnum) {
        // Data stays null, so the reply carries only the code and the message.
        this(businessErrorEnum, null);
    }

    public Result(BusinessErrorEnum businessErrorEnum, T data) {
        this.code = businessErrorEnum.getCode();
        this.msg = businessErrorEnum.getMsgZh();
        this.data = data;
    }

    public static <T> Result<T> success() {
        return new Result<>(BusinessErrorEnum.SUCCESS);
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(BusinessErrorEnum.SUCCESS, data);
    }

    public static <T> Result<T> error() {
        return new Result<>(BusinessErrorEnum.BASE_SERVER_UNKNOWN);
    }

    public static <T> Result<T> error(BusinessErrorEnum businessErrorEnum) {
        return new Result<>(businessErrorEnum);
    }

    public static <T> Result<T> error(String msg) {
        // Example: error("name is blank") gives BASE_PARAM_FORMAT's code with msg "name is blank".
        Result<T> result = new Result<>(BusinessErrorEnum.BASE_PARAM_FORMAT);
        result.setMsg(msg);
        return result;
    }

    public static <T> Result<T> error(Integer code, String msg) {
        // The no-argument constructor leaves every field null; setError then fills code and msg,
        // and data stays null.
        Result<T> result = new Result<>();
        result.setError(code, msg);
        return result;
    }

    /**
     * Success when something was changed, else DATA_NOT_CHANGE.
     */
    public static <T> Result<T> hasModified(boolean modified) {
        // Example: passing true gives the SUCCESS code and message, and false gives
        // DATA_NOT_CHANGE's.
        return modified ? success() : error(BusinessErrorEnum.DATA_NOT_CHANGE);
    }

    public void setError(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }
}
