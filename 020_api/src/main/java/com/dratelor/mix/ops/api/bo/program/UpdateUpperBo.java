/*
 * Body of set_upper: the id of the release row and its program type.
 */
package com.dratelor.mix.ops.api.bo.program;

import lombok.Data;

@Data
public class UpdateUpperBo {

  /**
   * 主键id
   */
  private String id;

  /**
   * 程序类型
   */
  private Integer appType;
}
