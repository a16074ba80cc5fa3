package com.dratelor.mix.auth.api.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * condition is the login name; upms reads it under the JSON key "condition".
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserQueryBo {

    private String condition;
}
