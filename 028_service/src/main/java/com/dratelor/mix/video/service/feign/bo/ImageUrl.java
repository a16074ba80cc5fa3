package com.dratelor.mix.video.service.feign.bo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 图片路径
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImageUrl {
    /**
     * 序号
     */
    private String id;

    /**
     * 文件路径
     */
    private String url;
}
