package com.dratelor.mix.downward.api.bo.thirdPlatform;

import lombok.Data;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 第三方平台修改入参
 */
@Data
public class BasicThirdPlatformUpdateBo {
  /**
   * ID
   */
  @NotBlank
  private String id;

  /**
   * sip平台id
   */
  @NotBlank
  private String sipServerId;

  /**
   * sip平台名称
   */
  @NotBlank
  private String sipServerName;

  /**
   * SIP用户名
   */
  @NotBlank
  private String sipServerUsername;

  /**
   * SIP密码
   */
  @NotBlank
  private String sipServerPassword;

  /**
   * SIP IP
   */
  @NotBlank
  private String sipServerIp;

  /**
   * SIP端口
   */
  @NotBlank
  private String sipServerPort;

  /**
   * 设备所属区域
   */
  @NotBlank
  private String areaId;

  /**
   * 备注
   */
  private String remark;

  /**
   * 码流传输mode
   */
  @NotNull
  private Integer streamMode;
}
