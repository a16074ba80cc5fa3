/*
 * Holds global branding: software name, logo and login background locations.
 */
package com.dratelor.mix.ops.api.vo;

import lombok.Data;

@Data
public class GetGlobalStyleVo {
    private String softName; // 软件名称
    private String logo; // logo地址
    private String loginBg; // 登录背景地址
}
