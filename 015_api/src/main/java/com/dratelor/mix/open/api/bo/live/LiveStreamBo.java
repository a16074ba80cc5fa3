/*
 * Live-stream request parameters added on top of the inherited video fields. Jackson reads and
 * writes them under snake_case names, and also accepts the camelCase names on input.
 */
package com.dratelor.mix.open.api.bo.live;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.open.api.bo.video.BaseVideoBo;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 *  直播流参数
 *
 */
@Data
public class LiveStreamBo extends BaseVideoBo {

    /**
     * Only 0 or 1 passes the range check, and both "stream_type":1 and "streamType":1 bind to this
     * field.
     */
    @JsonProperty("stream_type")
    @JsonAlias({"streamType"})
    @NotNull(message = "{streamType.null}")
    @Min(value = 0, message = "{streamType.min}")
    @Max(value = 1, message = "{streamType.max}")
    private int streamType;

    @JsonProperty("network_type")
    @JsonAlias({"networkType"})
    private String networkType;

}
