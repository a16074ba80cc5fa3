package com.dratelor.mix.auth.api.bo;

import java.util.List;

import lombok.Data;

/**
 * status follows UserConstant.Status (0 normal, 1 disabled).
 */
@Data
public class UpdateUserStatusBo {

    private Integer status;

    private List<String> userArray;
}
