/*
 * Describes one preset stop in a patrol; Lombok @Data generates the accessors, equals, hashCode
 * and toString for the four fields.
 */
package com.dratelor.mix.video.api.vo;

import lombok.Data;

@Data
public class PatrolPresetInfoVo {

    /**
     * 预置点id
     */
    private Integer presetId;

    /**
     * 预置点名称
     */
    private String presetName;

    /**
     * 巡航耗时（s）
     */
    private Integer staySeconds;

    /**
     * 巡航预置点索引
     */
    private Integer index;

}
