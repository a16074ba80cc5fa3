/*
 * Platform login or logout message; Jackson ignores unknown keys inside param, and only device_id
 * and access_protocol are kept.
 */
package com.dratelor.mix.downward.service.mq.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * 平台登录/登出消息
 */
@Data
public class PlatformStatusMessageVo {
    private Param param;

    @Data
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Param {
        String device_id;
        String access_protocol;
    }
}
