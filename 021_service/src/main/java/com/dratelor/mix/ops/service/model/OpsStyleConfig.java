/*
 * Maps a row of the ops_style_config table through MyBatis-Plus, with Lombok's @Data generating
 * the accessors, equals, hashCode and toString. It holds the Chinese and English software names
 * and two image settings, logo and login background, each with an Integer use flag, an initial
 * value and a custom value.
 */
package com.dratelor.mix.ops.service.model;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;
import lombok.Data;

/**
 * <p>
 * 样式配置
 * </p>
 *
 */
@Data
@TableName("ops_style_config")
public class OpsStyleConfig extends CommonModel {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * 软件名称（中文）
     */
    private String softName;
    /**
     * 软件名称（英文）
     */
    private String softNameEn;
    /**
     * 是否使用LOGO
     */
    private Integer useLogo;
    /**
     * 初始LOGO
     */
    private String initLogo;
    /**
     * 自定义LOGO
     */
    private String customizeLogo;
    /**
     * 是否使用登录页背景
     */
    private Integer useLoginBg;
    /**
     * 初始登录页背景
     */
    private String initLoginBg;
    /**
     * 自定义登录页背景
     */
    private String customizeLoginBg;

}
