package com.dratelor.mix.downward.api.bo.thirdPlatform;

import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 第三方平台删除入参
 */
@Data
public class BasicThirdPlatformRemoveBo {
  /**
   * 第三方平台ID
   */
  @NotBlank
  private String thirdPlatformIds;
}
