package com.dratelor.mix.ops.api.bo.app;

import lombok.Data;

/**
 * AK/SK sent by the open application (JSON appKey, appSecret).
 */
@Data
public class GetOpsAppBo {

  private String appKey;

  private String appSecret;
}
