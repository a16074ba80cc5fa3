/*
 * Lowercase client type names, such as the clientType sent in refresh-token and logout requests.
 */
package com.dratelor.mix.auth.api.constant;

public interface ClientTypeConstant {

    /**
     * 网页版
     */
    String WEB = "web";

    /**
     * pc版
     */
    String PC = "pc";

    /**
     * ios
     */
    String IOS = "ios";

    /**
     * android
     */
    String ANDROID = "android";

    /**
     * app
     */
    String APP = "app";
}
