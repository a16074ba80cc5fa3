package com.dratelor.mix.downward.api.bo.thirdPlatform;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * 第三方平台分页查询入参
 */
@Data
@EqualsAndHashCode(callSuper=false)
public class BasicThirdPlatformPage extends Page {
  /**
   * 通道名称
   */
  private String channelName;

  /**
   * 通道状态
   */
  private Integer channelStatus;

  /**
   * 设备所属区域
   */
  @NotBlank
  private String areaId;

  /**
   * sip平台id
   */
  private String sipServerId;

  /**
   * 检索状态
   */
  private Integer retrievalStatus;
}
