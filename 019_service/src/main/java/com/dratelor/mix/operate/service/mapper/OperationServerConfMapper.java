package com.dratelor.mix.operate.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.operate.service.entity.OperationServerConf;

/**
 * <p>
 * Mapper 接口
 * <p>
 *
 */
public interface OperationServerConfMapper extends BaseMapper<OperationServerConf> {

}
