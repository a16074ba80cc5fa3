/*
 * Declares POST endpoints under /v3/open/video for recorded video: querying records and getting
 * playback by time, each in a device and a platform variant, plus reading the watermark
 * configuration. The four record endpoints validate their JSON bodies.
 */
package com.dratelor.mix.open.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.video.DeviceRecordPlayBo;
import com.dratelor.mix.open.api.bo.video.DeviceVideoQueryBo;
import com.dratelor.mix.open.api.bo.video.platform.PlatformPlaybackBo;
import com.dratelor.mix.open.api.bo.video.platform.PlatformVideoQueryBo;
import com.dratelor.mix.open.api.vo.video.DeviceRecordPlayVo;
import com.dratelor.mix.open.api.vo.video.DeviceRecordVo;
import com.dratelor.mix.open.api.vo.video.platform.PlatformPlaybackVo;
import com.dratelor.mix.open.api.vo.video.platform.PlatformVideoQueryVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping(value = "/v3/open/video")
public interface DeviceVideoResource {

    @PostMapping(value = "/query_record")
    Result<DeviceRecordVo> queryRecord(@Valid @RequestBody DeviceVideoQueryBo deviceVideoQueryBo, BindingResult bindingResult);

    @PostMapping(value = "/get_record_playback_time")
    Result<DeviceRecordPlayVo> getRecordPlayBackByTime(@Valid @RequestBody DeviceRecordPlayBo deviceRecordPlayBo, BindingResult bindingResult);

    /**
     * The platform variants sit under /platform and use their own request and response types, not
     * the device ones.
     */
    @PostMapping(value = "/platform/query_record")
    Result<PlatformVideoQueryVo> queryPlatformRecord(@Valid @RequestBody PlatformVideoQueryBo platformVideoQueryBo, BindingResult bindingResult);

    @PostMapping(value = "/platform/get_record_playback_time")
    Result<PlatformPlaybackVo> getPlatformRecordPlayBackByTime(@Valid @RequestBody PlatformPlaybackBo platformPlaybackBo, BindingResult bindingResult);

    /**
     * Takes no parameters, so no request body is read or validated.
     */
    @PostMapping(value = "/getWatermarkConfig")
    Result getWatermarkConfig();

}
