/*
 * Carries one program type; as a primitive int, absent means 0.
 */
package com.dratelor.mix.ops.api.bo.program;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class DownloadPathBo {

  /**
   * 程序类型
   */
  @NotNull(message = "版本不能为空")
  private int appType;
}
