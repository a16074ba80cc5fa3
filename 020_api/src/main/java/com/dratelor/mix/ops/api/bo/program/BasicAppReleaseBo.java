/*
 * Release record mapped by MyBatis-Plus to the ops_app_release table; validation requires an id
 * and caps channges at 200 characters.
 */
package com.dratelor.mix.ops.api.bo.program;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import javax.validation.constraints.NotNull;

import lombok.Data;
import org.hibernate.validator.constraints.Length;

/**
 * appType and downloadPath name their columns explicitly; version is not pattern-checked here,
 * unlike the add form.
 */
@Data
@TableName("ops_app_release")
public class BasicAppReleaseBo {


  /**
   * 主键id
   */
  @NotNull(message = "id不能为空")
  private String id;

  /**
   * 程序类型
   */
  @TableField(value = "app_type")
  private Integer appType;

  /**
   * 版本号
   */
  private String version;

  /**
   * 变更内容
   */
  @Length(max = 200, message = "变更内容最大支持200位")
  private String channges;

  /**
   * 下载路径
   */
  @TableField(value = "download_path")
  private String downloadPath;

  /**
   * 是否强制更新
   */
  private Integer forceUpdate;

}
