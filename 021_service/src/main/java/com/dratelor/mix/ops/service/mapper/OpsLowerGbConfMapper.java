/*
 * Registers a MyBatis mapper that gives OpsLowerGbConf generic BaseMapper CRUD, with no custom
 * statements.
 */
package com.dratelor.mix.ops.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.ops.service.model.OpsLowerGbConf;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface OpsLowerGbConfMapper extends BaseMapper<OpsLowerGbConf> {
}
