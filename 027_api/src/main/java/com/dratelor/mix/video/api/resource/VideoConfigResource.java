/*
 * Exposes one parameterless POST endpoint, /v3/video/config/get_config, that returns an untyped
 * Result.
 */
package com.dratelor.mix.video.api.resource;

import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/video/config")
public interface VideoConfigResource {

    @PostMapping("get_config")
    Result getConfig();

}
