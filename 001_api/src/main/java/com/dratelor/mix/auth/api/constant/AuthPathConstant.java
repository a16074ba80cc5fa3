/*
 * Base URL paths: one for public auth endpoints and one for service-to-service calls.
 */
package com.dratelor.mix.auth.api.constant;

/**
 * @Description: 服务间调用
 */
public interface AuthPathConstant {


    interface AuthGroup {

        String AUTH_PATH = "/v3/auth/";

        String AUTH_INNER_PATH = "/v3/inner/auth/";

    }

}
