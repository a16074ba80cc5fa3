/*
 * Names of the HTTP request headers that carry the token, signature, date, language and client
 * type.
 */
package com.dratelor.mix.common.core.constant;

/**
 * @desc http请求头的参数名
 */
public interface HeaderConstant {

    String TOKEN = "X-Token";

    String SIGN = "X-Sign";

    String DATE = "X-Date";

    String LANGUAGE = "lang";

    String CLIENT_TYPE = "clientType";
}
