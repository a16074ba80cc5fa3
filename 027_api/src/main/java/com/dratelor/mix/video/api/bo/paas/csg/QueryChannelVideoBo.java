/*
 * Central-storage recording query: a list of channels and one time range that applies to all of
 * them.
 */
package com.dratelor.mix.video.api.bo.paas.csg;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * 中心存储录像查询 (mrs query_record_files); ChannelVideoStorageAspect checks each of channels.
 */
@Data
public class QueryChannelVideoBo {

    private List<BaseCSGBo> channels;

    /**
     * Written as start_time; on input either start_time or startTime is accepted.
     */
    @JsonProperty("start_time")
    @JsonAlias("startTime")
    private String startTime;

    @JsonProperty("end_time")
    @JsonAlias("endTime")
    private String endTime;
}
