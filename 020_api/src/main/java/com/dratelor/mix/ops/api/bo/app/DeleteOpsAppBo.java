/*
 * The app ids to delete in a single request.
 */
package com.dratelor.mix.ops.api.bo.app;

import java.util.List;

import lombok.Data;

@Data
public class DeleteOpsAppBo {
  /**
   * 应用id列表
   */
  private List<String> ids;
}
