/*
 * Channel view that is either empty or filled from a VideoChannel by copying its id and name and
 * turning its state text into a number; channel_type starts as "0".
 */
package com.dratelor.mix.basic.vo;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * DeviceChannel.
 *
 */
@Data
@NoArgsConstructor
public class DeviceChannel {

  /**
   * 通道号.
   */
  private Integer channel_number;

  /**
   * 通道名称.
   */
  private String channel_name;

  /**
   * 构造器.
   */
  public DeviceChannel(VideoChannel channel) {
    setChannel_number(channel.getChannel_id());
    setChannel_name(channel.getChannel_name());
    // Integer.parseInt needs the state to be numeric text, so "1" becomes 1, while null or other
    // text throws NumberFormatException.
    setChannel_status(Integer.parseInt(channel.getChannel_state()));
  }

  /**
   * 通道状态.
   */
  private Integer channel_status;

  /**
   * 通道类型.
   */
  private String channel_type = "0";
}
