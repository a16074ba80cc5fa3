/*
 * Input for adding an app release; only version, channges and downloadPath are constrained, while
 * id, appType and forceUpdate pass unchecked.
 */
package com.dratelor.mix.ops.api.bo.program;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

/**
 * Version "1.2.0" matches the pattern but "v1-2" fails on its hyphen; a null version or channges
 * passes, since these checks skip null.
 */
@Data
public class BasicAppReleaseAddBo {


  /**
   * 主键id
   */

  private String id;

  /**
   * 程序类型
   */
  private Integer appType;

  /**
   * 版本号
   */
  @Pattern(regexp = "[A-Za-z\\d.]{1,32}", message = "程序版本号只支持支数字字母和.且位数不超过32位")
  private String version;

  /**
   * 变更内容
   */

  @Length(max = 200, message = "变更内容最大支持200位")
  private String channges;

  /**
   * 下载路径
   */
  @NotNull(message = "下载路径不能为空")
  private String downloadPath;

  /**
   * 是否强制更新
   */
  private Integer forceUpdate;

}
