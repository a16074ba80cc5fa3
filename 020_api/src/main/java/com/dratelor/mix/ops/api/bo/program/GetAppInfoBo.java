package com.dratelor.mix.ops.api.bo.program;

import lombok.Data;

/**
 * app版本查询 (JSON appType, as the open application sends it).
 */
@Data
public class GetAppInfoBo {

  /**
   * 程序类型
   */
  private Integer appType;
}
