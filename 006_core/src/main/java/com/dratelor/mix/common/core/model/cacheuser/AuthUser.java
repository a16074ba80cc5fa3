package com.dratelor.mix.common.core.model.cacheuser;

import lombok.Data;

/**
 * The logged-in user that auth stores in Redis as JSON and the filters read back.
 */
@Data
public class AuthUser {

    private String id;

    private String name;

    private Integer level;

    private String password;

    private String salt;
}
