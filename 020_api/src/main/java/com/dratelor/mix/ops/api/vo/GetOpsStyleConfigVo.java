package com.dratelor.mix.ops.api.vo;

import lombok.Data;

/**
 * 样式自定义配置信息
 */
@Data
public class GetOpsStyleConfigVo {
    //应用名称
    private String softName;
    //应用名称-英文
    private String softNameEn;
    //是否使用自定义Logo
    private Integer useLogo;
    //默认logo
    private String initLogo;
    //自定义logo
    private String customizeLogo;
    //是否使用自定义登录/首页背景
    private Integer useLoginBg;
    //默认背景图
    private String initLoginBg;
    //自定义背景图
    private String customizeLoginBg;
}
