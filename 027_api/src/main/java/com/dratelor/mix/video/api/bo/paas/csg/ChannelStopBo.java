/*
 * Wraps a list of BaseCSGBo channel references into one body.
 */
package com.dratelor.mix.video.api.bo.paas.csg;

import lombok.Data;

import java.util.List;

@Data
public class ChannelStopBo {
    private List<BaseCSGBo> channels;
}
