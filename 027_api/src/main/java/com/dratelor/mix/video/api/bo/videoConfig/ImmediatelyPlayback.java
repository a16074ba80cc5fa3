package com.dratelor.mix.video.api.bo.videoConfig;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 即时回放配置
 */
@Data
public class ImmediatelyPlayback {
    /**
     * 时间点
     */
    @Min(1)
    private Integer timePoint;

    /**
     * 默认录像源
     */
    @NotBlank
    private String defaultRecordSorce;

}
