/*
 * Result of a push-stream address request, carrying two URLs.
 */
package com.dratelor.mix.open.api.vo.live;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * @Description: 获取推流地址的返回结果
 */
@Data
public class LiveStreamVo {

    private String url;
    /**
     * Written as inner_url in JSON; also read from innerUrl.
     */
    @JsonProperty(value = "inner_url")
    @JsonAlias(value = "innerUrl")
    private String innerUrl;
}
