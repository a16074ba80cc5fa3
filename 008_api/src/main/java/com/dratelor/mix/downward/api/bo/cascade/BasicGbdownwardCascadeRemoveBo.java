/*
 * Request body naming the cascade entries to remove, with every ID in one string.
 */
package com.dratelor.mix.downward.api.bo.cascade;

import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@Data
@ToString
public class BasicGbdownwardCascadeRemoveBo {
    @NotEmpty
    @NotNull
    private String gbDownwardCascadeIds;
}
