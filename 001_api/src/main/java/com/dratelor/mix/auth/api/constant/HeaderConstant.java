package com.dratelor.mix.auth.api.constant;

/**
 * @Title: HeaderConstant
 */
public interface HeaderConstant {

    /**
     *  http校验Token参数名
     */
    String TOKEN = "X-Token";

    /**
     * http校验sign参数名
     */
    String SIGN = "X-Sign";

    /**
     * http校验sign时间差的参数名
     */
    String DATE = "X-Date";
}
