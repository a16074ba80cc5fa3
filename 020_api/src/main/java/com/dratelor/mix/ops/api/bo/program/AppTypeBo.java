/*
 * Page parameters plus a program type; equality also compares the inherited paging fields.
 */
package com.dratelor.mix.ops.api.bo.program;

import com.dratelor.mix.common.core.support.page.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class AppTypeBo extends Page {
  /**
   * 程序类型
   */
  private Integer appType;
}
