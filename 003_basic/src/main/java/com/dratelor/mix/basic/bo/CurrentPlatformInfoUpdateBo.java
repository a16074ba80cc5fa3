/*
 * Carries the platform id for updating the current platform's info, bound to the platform_id JSON
 * key.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CurrentPlatformInfoUpdateBo {

    @JsonProperty("platform_id")
    private String platform_id;
}
