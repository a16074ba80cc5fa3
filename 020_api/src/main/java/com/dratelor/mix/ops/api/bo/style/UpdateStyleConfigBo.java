/*
 * Request body for updating the style settings: software names in two languages, plus a type code
 * and an optional custom image reference for both the logo and the login background.
 */
package com.dratelor.mix.ops.api.bo.style;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Data;

@Data
public class UpdateStyleConfigBo {

    //软件名称
    @Size(max = 50)
    private String softName;
    //英文软件名称
    @Size(max = 100)
    private String softNameEn;
    //logo类型 1-初始化 2-自定义
    @Min(1)
    @Max(2)
    @NotNull
    private Integer useLogo;
    //自定义logo
    @Size(max = 120)
    private String customizeLogo;
    //登陆背景类型 1-初始化 2-自定义
    @Min(1)
    @Max(2)
    @NotNull
    private Integer useLoginBg;
    //自定义登陆背景
    @Size(max = 120)
    private String customizeLoginBg;
}
