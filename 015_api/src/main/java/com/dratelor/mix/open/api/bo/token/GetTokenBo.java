/*
 * Token request whose app_key and app_secret must both be non-blank.
 */
package com.dratelor.mix.open.api.bo.token;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class GetTokenBo {
    @NotBlank
    private String app_key;

    @NotBlank
    private String app_secret;

}
