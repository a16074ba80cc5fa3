package com.dratelor.mix.video.api.bo.videoConfig;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.Data;

/**
 * 对讲配置
 */
@Data
public class TalkConfig {


    /**
     * 是否展示当前持有用户
     */
    private boolean showCurrentUser;

    /**
     * 对讲时长
     */
    @Min(1)
    @Max(10)
    private Integer talkIntercomDuration;

    /**
     * 是否半双工,0表示否，1表示是
     */
    @Min(0)
    @Max(1)
    private Integer isHalfDuplex;
}
