package com.dratelor.mix.video.api.vo.paas.dms;

import lombok.Data;

/**
 * A preset of the device's ptz_presets_get answer.
 */
@Data
public class DmsPresetInfoVo {

    private Integer presetno;

    private String name;
}
