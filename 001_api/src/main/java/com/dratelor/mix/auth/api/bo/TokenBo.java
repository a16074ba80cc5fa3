package com.dratelor.mix.auth.api.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * upms reads only token; requestUri is used by the cached-user lookup.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenBo {

    private String token;

    private String requestUri;

    public TokenBo(String token) {
        this.token = token;
    }
}
