/*
 * Paged query filter carrying one tableCode, inheriting paging fields from the common Page class.
 */
package com.dratelor.mix.ops.api.bo.extend;

import com.dratelor.mix.common.core.support.page.Page;

import lombok.Data;

@Data
public class FindExtendListBo extends Page{

  /**
   * 表名
   */
  private String tableCode;

  /**
   * Lombok keeps this hand-written version, so only tableCode is printed.
   */
  @Override
  public String toString() {
    return "FindExtendListBo(" +
        "tableCode=" + tableCode +
        ")";
  }
}
