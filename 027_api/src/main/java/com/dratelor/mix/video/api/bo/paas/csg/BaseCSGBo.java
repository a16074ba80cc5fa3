/*
 * Carries one channel reference for channel-group requests; Jackson maps device and channel
 * numbers to snake_case names.
 */
package com.dratelor.mix.video.api.bo.paas.csg;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import javax.validation.constraints.NotEmpty;

/**
 * Video streaming request base classification for channel grouping
 *
 */
@Data
public class BaseCSGBo {

    /**
     * Its JSON key stays "channelId", separate from "channel_id", which binds to channelNum.
     */
    @NotEmpty(message = "Channel ID cannot be empty")
    private String channelId;

    /**
     * Device number
     */
    @JsonProperty("device_id")
    @JsonAlias({"deviceSn"})
    private String deviceSn;

    /**
     * Channel number
     */
    @JsonProperty("channel_id")
    @JsonAlias({"channelNum"})
    private Integer channelNum;

    /**
     * Never read from or written to JSON.
     */
    @JsonIgnore
    private String channelName;
}
