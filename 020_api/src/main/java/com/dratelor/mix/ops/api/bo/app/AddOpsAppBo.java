/*
 * Holds a new app's required non-blank name and optional limitIps string.
 */
package com.dratelor.mix.ops.api.bo.app;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class AddOpsAppBo {
  /**
   * 应用名称
   */
  @NotBlank
  private String name;

  /**
   * 限制IP
   */
  private String limitIps;

}
