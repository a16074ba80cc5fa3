/*
 * Describes one preset in a patrol route: its id, name, stay time and position in the route.
 */
package com.dratelor.mix.video.service.model.videoPtz;

import lombok.Data;

@Data
public class PatrolPresetInfoPo {
    /**
     * 预置点id
     */
    private Integer presetId;

    /**
     * 预置点名称
     */
    private String presetName;

    /**
     * 停留时间
     */
    private Integer staySeconds;

    /**
     * 序号
     */
    private Integer index;
}
