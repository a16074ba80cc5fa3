package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.device.BasicDeviceAlarmInputChannel;

/**
 *<p>Description: 报警输入通道表 Mapper 接口</p >
 *
 */
public interface BasicDeviceAlarmInputChannelMapper extends BaseMapper<BasicDeviceAlarmInputChannel> {

}
