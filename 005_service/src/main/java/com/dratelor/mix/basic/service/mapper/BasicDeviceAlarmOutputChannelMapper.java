package com.dratelor.mix.basic.service.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.dratelor.mix.basic.service.model.device.BasicDeviceAlarmOutputChannel;

/**
 *<p>Description: 报警输出通道表 Mapper 接口</p >
 *
 */
public interface BasicDeviceAlarmOutputChannelMapper extends BaseMapper<BasicDeviceAlarmOutputChannel> {

}
