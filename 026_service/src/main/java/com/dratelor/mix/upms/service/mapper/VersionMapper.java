package com.dratelor.mix.upms.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.upms.service.model.Version;

/**
 * 版本发布信息表 Mapper 接口
 */
public interface VersionMapper extends BaseMapper<Version> {

}
