/*
 * Page parameters plus an app-name filter; equality includes the inherited paging fields.
 */
package com.dratelor.mix.ops.api.bo.app;

import com.dratelor.mix.common.core.support.page.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PageOpsAppBo extends Page {
  /**
   * 应用名称（模糊查询）
   */
  private String name;
}
