package com.dratelor.mix.basic.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * DeviceChannelDetail.
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class DeviceChannelDetail extends DeviceChannel {

  /**
   * 通道所支持的设备能力.
   */
  private List<String> ability;

  /**
   * 通道状态上报时间.
   */
  private String update_time;
}
