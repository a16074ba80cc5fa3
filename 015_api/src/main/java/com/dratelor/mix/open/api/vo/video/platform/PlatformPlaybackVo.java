/*
 * Playback URLs. innerUrl binds from innerUrl or inner_url, and url binds only from url.
 */
package com.dratelor.mix.open.api.vo.video.platform;

import com.fasterxml.jackson.annotation.JsonAlias;

import lombok.Data;

/**
 * 中心存储回放地址 (csps get_url_by_time)
 */
@Data
public class PlatformPlaybackVo {

    private String url;

    @JsonAlias("inner_url")
    private String innerUrl;
}
