package com.dratelor.mix.ops.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.ops.service.model.OpsApp;

/**
 * Gives OpsApp generic MyBatis-Plus CRUD through BaseMapper, with no custom statements.
 */
public interface OpsAppMapper extends BaseMapper<OpsApp> {
}
