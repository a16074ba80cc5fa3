/*
 * Carries one preset's name and its numeric id.
 */
package com.dratelor.mix.video.api.vo.paas.dms;

import lombok.Data;

@Data
public class VideoPresetInfoVo {
    private String presetName;
    private Integer presetId;
}
