package com.dratelor.mix.upms.api.bo.area;

import lombok.Data;

/**
 * A blank userId means the current user.
 */
@Data
public class UserAreaBo {

    private String userId;
}
