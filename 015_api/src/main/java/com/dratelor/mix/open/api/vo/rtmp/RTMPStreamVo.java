package com.dratelor.mix.open.api.vo.rtmp;

import lombok.Data;

/**
 * Play address of a push stream, as the video service returns it.
 */
@Data
public class RTMPStreamVo {

    private String liveId;

    private String url;
}
