package com.dratelor.mix.basic.service.service.impl;

import com.baomidou.mybatisplus.extension.service.IService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.service.mapper.BasicDeviceAlarmInputChannelMapper;
import com.dratelor.mix.basic.service.model.device.BasicDeviceAlarmInputChannel;

import org.springframework.stereotype.Service;

/**
 * @Description 设备报警输入通道
 **/
@Service
public class BasicDeviceAlarmInputChannelServiceImpl extends ServiceImpl<BasicDeviceAlarmInputChannelMapper, BasicDeviceAlarmInputChannel> implements IService<BasicDeviceAlarmInputChannel> {
}
