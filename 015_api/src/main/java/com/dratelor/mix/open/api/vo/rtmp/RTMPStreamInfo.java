/*
 * Lombok data holder pairing a live stream's liveId with its playback URL.
 */
package com.dratelor.mix.open.api.vo.rtmp;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * RTMP 推流信息
 */
@Data
@ToString
@EqualsAndHashCode
public class RTMPStreamInfo {
    private String liveId;
    private String playUrl;
}
