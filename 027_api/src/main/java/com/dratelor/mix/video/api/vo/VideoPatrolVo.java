/*
 * Lombok @Data holder pairing patrol id, name, speed and an Integer cruise flag with a list of
 * PatrolPresetInfoVo entries.
 */
package com.dratelor.mix.video.api.vo;

import java.util.List;

import lombok.Data;

@Data
public class VideoPatrolVo {
    private Integer patrolId;
    private String patrolName;
    private Integer speed;
    private Integer isCruise;

    private List<PatrolPresetInfoVo> presets;
}
