/*
 * Request body for refreshing a token, holding the refresh token and the client type.
 */
package com.dratelor.mix.auth.api.bo;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class RefreshTokenBo {

    @NotEmpty(message = "refreshToken不能为空")
    private String refreshToken;

    @NotEmpty(message = "客户端类型不能为空")
    private String clientType;
}
