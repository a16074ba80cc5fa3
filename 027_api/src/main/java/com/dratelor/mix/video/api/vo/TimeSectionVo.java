/*
 * Lombok @Data gives accessors, equals, hashCode and toString for three nullable Integer fields.
 */
package com.dratelor.mix.video.api.vo;

import lombok.Data;

@Data
public class TimeSectionVo {
    private Integer weekDay;
    private Integer beginSec;
    private Integer duration;
}
