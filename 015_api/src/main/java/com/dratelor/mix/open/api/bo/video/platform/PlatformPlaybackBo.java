/*
 * Central-storage playback request. Each field is written under its snake_case name and read under
 * either that name or its camelCase alias.
 */
package com.dratelor.mix.open.api.bo.video.platform;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * 中心存储录像回放. FeignInterceptor reads device_sn and channel_num and adds channelId.
 */
@Data
public class PlatformPlaybackBo {

    @JsonProperty("device_sn")
    @JsonAlias("deviceSn")
    private String deviceSn;

    @JsonProperty("channel_num")
    @JsonAlias("channelNum")
    private Integer channelNum;

    @JsonProperty("start_time")
    @JsonAlias("startTime")
    private String startTime;

    @JsonProperty("end_time")
    @JsonAlias("endTime")
    private String endTime;

    /**
     * The alias is protocol, not protocolType, while output uses protocol_type.
     */
    @JsonProperty("protocol_type")
    @JsonAlias("protocol")
    private String protocol;
}
