/*
 * Lombok data holder pairing a liveId with the URL used to push the stream.
 */
package com.dratelor.mix.open.api.vo.rtmp;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class RTMPStreamInfoVo {
    private String liveId;
    private String livePushUrl;
}
