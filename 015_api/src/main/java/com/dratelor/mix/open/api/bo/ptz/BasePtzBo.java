package com.dratelor.mix.open.api.bo.ptz;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * PTZ command body. Sent on to the video ptz_control as channelId, token, method and params.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BasePtzBo<T> {

    @JsonProperty("device_id")
    @JsonAlias("deviceSn")
    private String deviceSn;

    @JsonProperty("channel_id")
    @JsonAlias("channelNum")
    private Integer channelNum;

    private String channelId;

    /**
     * 云台授权操作token
     */
    private String token;

    private String method;

    @Valid
    private T params;
}
