package com.dratelor.mix.open.api.vo.token;

import lombok.Data;

/**
 * The ops app found by AK/SK; only id and the IP whitelist are read.
 */
@Data
public class OpsAppVo {

    private String id;

    /**
     * 允许访问的ip
     */
    private String limitIps;
}
