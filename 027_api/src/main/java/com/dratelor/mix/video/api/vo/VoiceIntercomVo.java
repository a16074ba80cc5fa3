/*
 * Lombok @Data holder of three URL strings; Jackson also reads the JSON key inner_url into
 * innerUrl.
 */
package com.dratelor.mix.video.api.vo;

import com.fasterxml.jackson.annotation.JsonAlias;

import lombok.Data;

@Data
public class VoiceIntercomVo {
    private String url;
    @JsonAlias("inner_url")
    private String innerUrl;
    private String p2pUrl;
}
