package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.DevicePower;

/**
 *  <p>
 * 设备供电表 Mapper 接口
 * </p>
 *
 */
public interface DevicePowerMapper extends BaseMapper<DevicePower> {

}
