/*
 * Request body holding the old and new national-standard platform codes, both required non-blank.
 */
package com.dratelor.mix.downward.api.bo.cascade;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * Lombok accessors keep the underscores, e.g. getOld_platform_id.
 */
@Data
public class CurrentPlatformUpdateBo {
    // 旧国标编码
    @NotBlank
    private String old_platform_id;

    // 新国标编码
    @NotBlank
    private String new_platform_id;
}
