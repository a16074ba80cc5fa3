/*
 * Wraps a list of preset entries, and chained setters return this so values can be set fluently.
 */
package com.dratelor.mix.video.api.vo.paas.dms;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

@Data
@Accessors(chain = true)
public class DmsPresetGetVo {
    private List<DmsPresetInfoVo> presetsList;
}
