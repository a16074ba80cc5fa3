/*
 * Serializable holder for a request's X-Token, the rest of the signature-check data and the client
 * IP address; Lombok @Data generates its accessors.
 */
package com.dratelor.mix.common.core.model.sign;

import java.io.Serializable;

import lombok.Data;

@Data
public class SignAuth implements Serializable {

    /**
     * X-Token
     * */
    private String token;
    /**
     * 验签除X-Token外其他内容实体
     * */
    private HttpSign httpSign;
    /**
     * Ip地址
     * */
    private String ipAddr;
}
