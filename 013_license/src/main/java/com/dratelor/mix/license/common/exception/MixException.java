package com.dratelor.mix.license.common.exception;

/**
 * Unchecked licence exception carrying a BusinessErrorEnum code; the message is the Chinese text.
 */
public class MixException extends RuntimeException {

    private final Integer code;

    public MixException(BusinessErrorEnum businessErrorEnum) {
        super(businessErrorEnum.getMsgZh());
        this.code = businessErrorEnum.getCode();
    }

    public Integer getCode() {
        return code;
    }
}
