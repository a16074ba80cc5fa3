package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * @Description: 获取PTZ能力集的返回值
 */
@Data
public class GetPtzAbilityVo {
    /** 最大可配置预置点数量 */
    private Integer maxPreset;
    /** 最大可配置巡航数量 */
    private Integer maxPatrol;
    /** 最大可配置轨迹数量 */
    private Integer maxTrail;
    /** 最大可定时任务数量 */
    private Integer maxTask;
}
