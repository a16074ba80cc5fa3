package com.dratelor.mix.common.core.exception;

/**
 * Business exception: a code and a message (the Chinese text when built from the enum).
 */
public class MixException extends RuntimeException {

    private final Integer code;

    public MixException(BusinessErrorEnum businessErrorEnum) {
        super(businessErrorEnum.getMsgZh());
        this.code = businessErrorEnum.getCode();
    }

    public MixException(Integer code, String msg) {
        super(msg);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
