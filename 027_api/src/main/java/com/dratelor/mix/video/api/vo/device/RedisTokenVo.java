package com.dratelor.mix.video.api.vo.device;

import com.dratelor.mix.common.core.constant.PtOperateLevelEnum;

import lombok.Data;

/**
 * 云台/对讲控制权, kept as JSON in Redis with the token encrypted.
 */
@Data
public class RedisTokenVo {

    private String token;

    private String userId;

    private String userName;

    private Integer userLevel;

    private String channelId;

    private String deviceSn;

    private PtOperateLevelEnum ptLevel;

    /**
     * 有效时长（秒）
     */
    private Integer expire;

    /**
     * 创建时间（秒）
     */
    private Long createTime;
}
