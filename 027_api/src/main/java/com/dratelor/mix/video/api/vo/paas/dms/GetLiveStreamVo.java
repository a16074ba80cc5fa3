/*
 * Holds live stream addresses, where p2p_url is a nested P2PVo object rather than a string.
 */
package com.dratelor.mix.video.api.vo.paas.dms;

import lombok.Data;

@Data
public class GetLiveStreamVo {
    private String jvmp_url;
    private String standard_media_url;
    private P2PVo p2p_url;
}
