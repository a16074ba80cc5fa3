/*
 * Carries the area ids to delete; validation rejects a null or empty list.
 */
package com.dratelor.mix.downward.api.bo;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class DeleteDownwardAreaBo {

    /**
     * 区域id集合
     */
    @NotEmpty
    private List<String> ids;
}
