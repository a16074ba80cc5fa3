package com.dratelor.mix.video.api.bo.videoConfig;

import lombok.Data;

/**
 * 终端拉流配置
 */
@Data
public class TerminalStream {
    /**
     * 单屏拉流
     */
    private String singleScreenStream;

    /**
     * 分屏拉流
     */
    private String multiScreenStream;

    /**
     * 终端类型
     */
    private String terminalType;
}
