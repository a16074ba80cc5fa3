/*
 * Carries a list of user ids; Lombok @Data generates its accessors.
 */
package com.dratelor.mix.upms.api.bo.user;

import lombok.Data;

import java.util.List;

@Data
public class UserIdBos {

    private List<String> ids;
}
