package com.dratelor.mix.upms.api.vo.user;

import lombok.Data;

/**
 * A row of getUserByIds.
 */
@Data
public class FindUserInfo {

    private String id;

    private String name;

    private Integer status;
}
