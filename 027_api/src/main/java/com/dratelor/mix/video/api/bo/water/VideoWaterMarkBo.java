/*
 * Video watermark settings: an on flag (1 on, 0 off), the picture URL and its position, with
 * Lombok accessors.
 */
package com.dratelor.mix.video.api.bo.water;

import lombok.Data;

@Data
public class VideoWaterMarkBo {
    /**
     * 是否使用视频水印 1.使用 0.不使用
     */
    private Integer isUse;

    /**
     * 视频水印url
     */
    private String pictureUrl;

    /**
     * 视频水印位置
     */
    private String pictureLocation;
}
