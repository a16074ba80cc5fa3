/*
 * Page parameters plus a version filter; equals and hashCode include the inherited paging fields.
 */
package com.dratelor.mix.ops.api.bo.program;

import com.dratelor.mix.common.core.support.page.Page;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class VersionBo extends Page {
  /**
   * 版本号（模糊查询）
   */
  private String version;
}
