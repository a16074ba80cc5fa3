package com.dratelor.mix.common.core.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.common.core.model.BacktrackLog;

/**
 * <p>
 * 操作记录表 Mapper 接口
 * </p>
 *
 */
public interface LogBacktrackMapper extends BaseMapper<BacktrackLog> {

}
