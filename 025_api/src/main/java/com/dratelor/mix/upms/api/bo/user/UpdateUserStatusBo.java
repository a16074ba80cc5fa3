package com.dratelor.mix.upms.api.bo.user;

import lombok.Data;

import java.util.List;

/**
 * status follows UserConstant.Status (0 normal, 1 disabled, 2 locked).
 */
@Data
public class UpdateUserStatusBo {

    private Integer status;

    private List<String> userArray;
}
