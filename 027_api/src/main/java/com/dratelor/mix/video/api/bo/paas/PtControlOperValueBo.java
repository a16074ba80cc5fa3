/*
 * Pan-tilt operation value made of a string level and an integer inner level, with Lombok
 * accessors and no-arg and two-argument constructors.
 */
package com.dratelor.mix.video.api.bo.paas;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 云台操作值Bo
 */
@Data
@NoArgsConstructor
public class PtControlOperValueBo {
    // 操作等级
    private String opLevel;
    // 操作内部等级
    private Integer opInnerLevel;
    public PtControlOperValueBo(String opLevel, Integer opInnerLevel) {
        this.opLevel = opLevel;
        this.opInnerLevel = opInnerLevel;
    }
}
