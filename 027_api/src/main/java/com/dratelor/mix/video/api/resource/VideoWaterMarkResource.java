/*
 * Reads and updates the video watermark configuration. The class mapping lists two base paths, so
 * each endpoint answers at both, for example v3/video/watermark/getWatermarkConfig and
 * v3/inner/video/watermark/getWatermarkConfig. The update body is checked by @Valid with no
 * BindingResult, so Spring rejects an invalid body before the implementation runs.
 */
package com.dratelor.mix.video.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.water.VideoWaterMarkBo;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = {"v3/video/watermark", "v3/inner/video/watermark"})
public interface VideoWaterMarkResource {

    @PostMapping("getWatermarkConfig")
    Result getWaterMarkConfig() throws Exception;

    @PostMapping("updateWatermarkConfig")
    Result updateWaterMarkConfig(@Valid @RequestBody VideoWaterMarkBo videoWaterMarkBo);

}
