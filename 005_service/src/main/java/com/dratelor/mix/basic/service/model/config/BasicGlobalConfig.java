package com.dratelor.mix.basic.service.model.config;

import com.baomidou.mybatisplus.annotation.TableName;
import com.dratelor.mix.common.core.model.CommonModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 全局配置类
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("basic_global_config")
public class BasicGlobalConfig extends CommonModel {

    /**
     * 分类
     */
    private String classify;


    /**
     * 参数
     */
    private String param;
}
