/*
 * Dictionary lookup input: a non-blank group code and an unchecked language value.
 */
package com.dratelor.mix.basic.api.bo.dict;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class FindDictItemBo {

    @NotBlank(message = "分组code不能为空")
    private String code;

    private String currentLang;
}
