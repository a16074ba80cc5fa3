/*
 * Request body of area ids; validation rejects a null or empty list.
 */
package com.dratelor.mix.basic.api.bo.area;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class DeleteAreaBo {

    /**
     * 区域id集合
     */
    @NotEmpty
    private List<String> ids;
}
