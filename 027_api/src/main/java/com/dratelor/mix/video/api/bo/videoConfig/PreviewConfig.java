package com.dratelor.mix.video.api.bo.videoConfig;

import lombok.Data;

/**
 * 预览配置
 */
@Data
public class PreviewConfig {

    /**
     * 是否开过滤器
     */
    private boolean turningFilter;

    /**
     * 默认预览时长
     */
    private Integer defaultTimeLimit;

}
