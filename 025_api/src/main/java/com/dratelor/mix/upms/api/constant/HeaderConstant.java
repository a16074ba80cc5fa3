/*
 * Custom request header names; TOKEN matches the header UserResource.checkMenu reads.
 */
package com.dratelor.mix.upms.api.constant;

public interface HeaderConstant {
    String TOKEN = "X-Token";

    String SIGN = "X-Sign";

    String DATE = "X-Date";
}
