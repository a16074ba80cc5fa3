package com.dratelor.mix.auth.api.vo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Login and refresh answer; time is when the token was issued, "yyyy-MM-dd HH:mm:ss".
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserTokenVo {

    private String token;

    private String refreshToken;

    private String time;
}
