package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.service.model.config.BasicGlobalConfig;

/**
 * Inherits MyBatis-Plus CRUD for BasicGlobalConfig; lookups by classify return a plain String.
 */
public interface BasicGlobalConfigService extends IService<BasicGlobalConfig> {
    /**
     * 通过分类获取对应的信息
     * 服务中心下获取全局配置信息根据分类获取信息，分为 user 和 device 分类
     * @param classify
     * @return
     */
    String getGlobalConfigByClassify(String classify);

}
