package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.config.BasicGlobalConfig;

/**
 *
 * <p>
 * 全局配置表 Mapper 接口
 * </p>
 *
 */
public interface BasicGlobalConfigMapper extends BaseMapper<BasicGlobalConfig> {


}
