package com.dratelor.mix.open.api.bo.token;

import lombok.Data;

/**
 * AK/SK sent to ops for checking.
 */
@Data
public class GetOpsAppBo {

    private String appKey;

    private String appSecret;
}
