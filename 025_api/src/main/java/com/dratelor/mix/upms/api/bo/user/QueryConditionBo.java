package com.dratelor.mix.upms.api.bo.user;

import lombok.Data;

/**
 * condition is the login name; auth sends it under the JSON key "condition".
 */
@Data
public class QueryConditionBo {

    private String condition;
}
