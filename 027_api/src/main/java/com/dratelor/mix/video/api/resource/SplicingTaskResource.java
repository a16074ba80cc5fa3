/*
 * Serves the storage threshold under /v3/video/union/task/storage_cfg: set_threshold writes it
 * from a PSplicingSetThresholdBo body, and get_threshold reads it with no parameters.
 * SplicingInnerTaskResource mounts the same setter path and body type under /v3/inner/video.
 */
package com.dratelor.mix.video.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/video")
public interface SplicingTaskResource {

    /**
     * 设置存储阈值
     */
    @PostMapping("/union/task/storage_cfg/set_threshold")
    Result setthreshold(@RequestBody PSplicingSetThresholdBo pSplicingSetThresholdBo);

    /**
     * 获取存储阈值
     */
    @PostMapping("/union/task/storage_cfg/get_threshold")
    Result getthreshold();
}
