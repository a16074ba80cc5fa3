/*
 * Request body holding a non-empty list of ids.
 */
package com.dratelor.mix.basic.api.bo;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class IdsBo {

    @NotEmpty
    private List<String> ids;
}
