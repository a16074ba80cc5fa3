package com.dratelor.mix.video.api.vo;

import lombok.Data;

/**
 * RTMP push or play address from meg.
 */
@Data
public class RTMPStreamVo {

    private String liveId;

    private String url;
}
