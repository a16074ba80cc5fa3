/*
 * Exposes the PTZ configuration read as a REST endpoint, wrapping VideoConfigService.getConfig in
 * Result.success and tagging the call as a select for the BacktrackLogAnn logging aspect.
 */
package com.dratelor.mix.video.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.resource.VideoConfigResource;
import com.dratelor.mix.video.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.video.service.service.VideoConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class VideoConfigResourceImpl implements VideoConfigResource {

    @Autowired
    private VideoConfigService videoConfigService;

    /**
     * 获取云台配置
     *
     * @return
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-business")
    public Result getConfig() {
        // A null config from the service would still come back with a success code.
        return Result.success(videoConfigService.getConfig());
    }

}
