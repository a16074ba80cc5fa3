package com.dratelor.mix.ops.api.vo;

import lombok.Data;

/**
 * Keys of a new app; the plain secret is shown only here.
 */
@Data
public class OpsAppVo {
    private String appKey;
    private String appSecret;
}
