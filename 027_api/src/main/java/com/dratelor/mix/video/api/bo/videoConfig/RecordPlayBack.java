package com.dratelor.mix.video.api.bo.videoConfig;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 录像回放配置
 */
@Data
public class RecordPlayBack {
    /**
     * 默认录像源
     */
    @NotBlank
    private String defaultRecordSorce;

}
