/*
 * Holds a device list read from JSON, where each entry's fields accept snake_case keys such as
 * device_sn as well as their camelCase names, with Lombok generating the accessors.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

import java.util.List;

/**
 * 设备信息列表接口返回值.
 *
 */
@Data
public class CloudSeeDeviceInfoListVo {
  @JsonAlias("device_list")
  private List<CloudSeeDeviceInfoVo> deviceList;

  /**
   * 保存设备信息.
   */
  @Data
  public static class CloudSeeDeviceInfoVo {
    @JsonAlias("device_ip")
    private String deviceIp;
    @JsonAlias("device_sn")
    private String deviceSn;
    @JsonAlias("device_name")
    private String deviceName;
    @JsonAlias("device_type")
    private Integer deviceType;
    @JsonAlias("channel_num")
    private Integer channelNum;
    @JsonAlias("stream_num")
    private Integer streamNum;
  }
}
