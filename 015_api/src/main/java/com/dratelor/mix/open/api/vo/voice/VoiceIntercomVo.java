package com.dratelor.mix.open.api.vo.voice;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

/**
 * 设备-语音-对讲
 *
 */
@Data
public class VoiceIntercomVo {
    /**
     * 语音对讲视频链接
     */
    private String url;

    /**
     * 语音对讲视频内部链接
     */
    @JsonAlias("inner_url")
    private String innerUrl;

    /**
     * 语音对讲p2p链接
     */
    private String p2pUrl;
}
