/*
 * Pairs a nested P2PVo with a separate jvmpUrl string.
 */
package com.dratelor.mix.video.api.vo.paas.dms;

import lombok.Data;

@Data
public class P2P {
    private P2PVo url;
    private String jvmpUrl;
}
