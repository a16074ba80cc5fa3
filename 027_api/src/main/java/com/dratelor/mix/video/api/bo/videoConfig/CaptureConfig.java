package com.dratelor.mix.video.api.bo.videoConfig;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * 抓拍配置
 */
@Data
public class CaptureConfig {
    /**
     * 连续抓拍的张数
     */
    @NotNull
    private Integer captureNum;
    /**
     * 图片格式
     */
    @NotBlank
    private String pictureForm;
    /**
     * 均匀抓拍时的间隔时间
     */
    @NotNull
    private Double timeInterval;
}
