package com.dratelor.mix.ops.api.bo.program;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * Id of an ops_app_release row (entity of OpsDeleteMapper).
 */
@Data
@TableName("ops_app_release")
public class BasicAppReleaseIdBo {

  private String id;
}
