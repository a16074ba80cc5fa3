/*
 * Holds the live-stream addresses returned for a device; Lombok @Data generates the accessors,
 * equals, hashCode and toString.
 */
package com.dratelor.mix.video.api.vo;

import com.fasterxml.jackson.annotation.JsonAlias;

import lombok.Data;

/**
 * 直播流返回
 *
 */
@Data
public class LiveStreamVo {

    private String url;

    /**
     * Jackson accepts both inner_url and innerUrl on input, but writes innerUrl.
     */
    @JsonAlias("inner_url")
    private String innerUrl;

    private String p2pUrl;

}
