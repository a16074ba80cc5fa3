/*
 * Declares reads of the PTZ configuration: the full set via getConfig, plus separate PTZ and talk
 * sections.
 */
package com.dratelor.mix.video.service.service;

import com.dratelor.mix.video.api.bo.videoConfig.PtzConfig;
import com.dratelor.mix.video.api.bo.videoConfig.TalkConfig;
import com.dratelor.mix.video.api.vo.videoConfig.GetConfigVo;

public interface VideoConfigService {

    /**
     * 获取全量云台配置信息
     *
     * @return 配置信息
     */
    GetConfigVo getConfig();

    PtzConfig getPtzConfig();

    TalkConfig getTalkConfig();
}
