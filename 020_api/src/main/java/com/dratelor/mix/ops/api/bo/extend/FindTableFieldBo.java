/*
 * Names one table; validation rejects a null, empty or blank tableCode.
 */
package com.dratelor.mix.ops.api.bo.extend;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class FindTableFieldBo {

  /**
   * 表名
   */
  @NotBlank(message = "表名不能为空")
  private String tableCode;

  /**
   * Lombok generates no toString because this one exists.
   */
  @Override
  public String toString() {
    return "FindTableFieldBo(" +
        "tableCode=" + tableCode +
        ")";
  }
}
