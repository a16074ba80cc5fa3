package com.dratelor.mix.open.api.vo.token;

import lombok.Data;

/**
 * token-信息
 */
@Data
public class TokenVo {
    /**
     * token-凭证
     */
    private String access_token;
    /**
     * 时效
     */
    private Long expire;
}
