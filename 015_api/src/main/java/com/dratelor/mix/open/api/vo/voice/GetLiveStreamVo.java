package com.dratelor.mix.open.api.vo.voice;

import lombok.Data;

/**
 * 直播流拉取资源信息
 */
@Data
public class GetLiveStreamVo {

    /**
     * jvmp协议拉流
     */
    private String jvmp_url;

    /**
     * 标准协议拉流
     */
    private String standard_media_url;

    /**
     * p2p协议拉流
     */
    private P2PVo p2p_url;
}
