package com.dratelor.mix.basic.vo;

import lombok.Data;

import java.util.List;

/**
 * 通道查询响应.
 *
 */
@Data
public class DeviceChannelDetailVo {

  /**
   * 设备sn.
   */
  private String device_sn;

  /**
   * 通道列表.
   */
  private List<DeviceChannelDetail> video_input_channels;
}
