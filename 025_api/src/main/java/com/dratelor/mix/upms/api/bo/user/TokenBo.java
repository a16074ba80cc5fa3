/*
 * Wraps a single token string, built either empty or already filled.
 */
package com.dratelor.mix.upms.api.bo.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class TokenBo {

    private String token;
}
