package com.dratelor.mix.basic.service.model.device;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 报警输入通道
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("basic_device_alarm_input_channel")
public class BasicDeviceAlarmInputChannel extends BasicChannel {
}
