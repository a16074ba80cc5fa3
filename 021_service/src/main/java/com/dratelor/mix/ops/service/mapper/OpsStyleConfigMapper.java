/*
 * Registers a MyBatis mapper that gives OpsStyleConfig generic BaseMapper CRUD, with no custom
 * statements.
 */
package com.dratelor.mix.ops.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.ops.service.model.OpsStyleConfig;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OpsStyleConfigMapper extends BaseMapper<OpsStyleConfig> {
}
