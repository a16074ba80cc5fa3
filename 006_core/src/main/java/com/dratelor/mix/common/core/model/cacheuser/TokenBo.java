/*
 * Pairs a token with a request URI; Lombok adds a no-arg constructor and a (token, requestUri)
 * one.
 */
package com.dratelor.mix.common.core.model.cacheuser;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenBo {

    private String token;

    private String requestUri;
}
