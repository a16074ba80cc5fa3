/*
 * Result subtype whose constructors and error factory pass a BusinessErrorEnum to Result. It adds
 * isSuccess, which is true only when this result's code equals the SUCCESS code, so a null code
 * gives false.
 */
package com.dratelor.mix.common.core.support.result;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;

public class PassResult<T> extends Result<T> {

    public PassResult(BusinessErrorEnum businessErrorEnum) {
        super(businessErrorEnum);
    }

    public PassResult(BusinessErrorEnum businessErrorEnum, T data) {
        super(businessErrorEnum, data);
    }

    public PassResult() {
    }

    public static <R> PassResult<R> error(BusinessErrorEnum businessErrorEnum) {
        return new PassResult<>(businessErrorEnum);
    }

    @Override
    public String getMsg() {
        return super.getMsg();
    }

    public Boolean isSuccess(){
        return SUCCESS.getCode().equals(this.getCode());
    }

}
