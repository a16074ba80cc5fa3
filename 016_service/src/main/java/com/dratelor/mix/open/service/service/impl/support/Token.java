package com.dratelor.mix.open.service.service.impl.support;

import lombok.Data;

/**
 * Token record kept in Redis under open:&lt;key&gt; as fastjson JSON.
 */
@Data
public class Token {

    /** 创建时间(秒) */
    private Long createTime;

    /** 有效期(秒) */
    private Long validity;

    private String appKey;

    private String appId;

    /** AES ciphertext + "@@" + key */
    private String key;
}
