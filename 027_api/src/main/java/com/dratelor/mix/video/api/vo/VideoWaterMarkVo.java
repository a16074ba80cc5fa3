/*
 * Lombok @Data holder for an Integer use flag and three picture-related strings.
 */
package com.dratelor.mix.video.api.vo;

import lombok.Data;

@Data
public class VideoWaterMarkVo {
    private Integer isUse;
    private String pictureDownUrl;
    private String pictureUrl;
    private String pictureLocation;
}
