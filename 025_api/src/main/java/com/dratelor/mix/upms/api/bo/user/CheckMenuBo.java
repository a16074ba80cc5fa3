/*
 * Body of UserResource.checkMenu; @NotEmpty rejects a null or "" menuPath but lets whitespace
 * through.
 */
package com.dratelor.mix.upms.api.bo.user;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

@Data
public class CheckMenuBo {

    @NotEmpty(message = "菜单路径不能为空")
    private String menuPath;

}
