/*
 * Serializable bundle of a user token, request signature details and client IP used for signature
 * checking.
 */
package com.dratelor.mix.auth.api.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class SignAuthBo implements Serializable {

    /**
     * 用户token
     */
    private String token;

    private HttpSignBo httpSign;

    private String ipAddr;

}
