package com.dratelor.mix.auth.api.exception;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

/**
 * A failed login that carries data for the client (e.g. errorLoginCount). Not a MixException:
 * AuthExceptionControllerAdvice answers it with its data in its own branch.
 */
public class LoginException extends RuntimeException {

    private final Integer code;

    private final Object data;

    public LoginException(BusinessErrorEnum businessErrorEnum, Object data) {
        super(businessErrorEnum.getMsgZh());
        this.code = businessErrorEnum.getCode();
        this.data = data;
    }

    public Integer getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
