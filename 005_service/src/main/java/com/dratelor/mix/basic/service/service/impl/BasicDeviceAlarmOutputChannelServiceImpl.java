package com.dratelor.mix.basic.service.service.impl;

import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.service.mapper.BasicDeviceAlarmOutputChannelMapper;
import com.dratelor.mix.basic.service.model.device.BasicDeviceAlarmOutputChannel;

import org.springframework.stereotype.Service;

/**
 * @Description 设备报警输出通道
 **/
@Service
public class BasicDeviceAlarmOutputChannelServiceImpl extends ServiceImpl<BasicDeviceAlarmOutputChannelMapper, BasicDeviceAlarmOutputChannel> implements IService<BasicDeviceAlarmOutputChannel> {
}
