/*
 * Calls the PaaS dms device endpoints at the URL from global.elb.inside.dms to send device
 * commands and to obtain live stream, voice intercom and recording playback URLs. The four URL
 * methods share GetLiveStreamVo as their payload type. sendCmd alone returns an untyped Object.
 */
package com.dratelor.mix.video.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.LiveStreamBo;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.bo.paas.dms.GetDeviceFileLiveBo;
import com.dratelor.mix.video.api.bo.paas.dms.GetDeviceTimeSectionLiveBo;
import com.dratelor.mix.video.api.vo.paas.dms.GetLiveStreamVo;
import com.dratelor.mix.video.service.feign.config.PaasFeignConfig;
import com.dratelor.mix.video.service.feign.fallback.PassDmsFeignFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * PaasFeignConfig customizes these requests, and PassDmsFeignFallBack supplies the result when
 * fallbacks are enabled and a call fails.
 */
@FeignClient(name = "passDmsFeign", url = "${global.elb.inside.dms}",fallback = PassDmsFeignFallBack.class, configuration = PaasFeignConfig.class)
public interface PassDmsFeignClient {

    /**
     * The device serial number travels in the device_id query parameter, not in the body. Because
     * the return type is Object, the response is not mapped onto a typed class.
     */
    @PostMapping("v1/paas/dms/device/send_cmd")
    Object sendCmd(@RequestParam(value = "device_id") String deviceSn, @RequestBody PassSendCmdBo passSendCmdBo);

    @PostMapping("/v1/paas/dms/device/get_livestream_url")
    Result<GetLiveStreamVo> getLiveStream(@RequestBody LiveStreamBo liveStreamBo);

    @PostMapping("/v1/paas/dms/device/get_voice_intercom_url")
    Result<GetLiveStreamVo> getVoiceIntercomUrl(@RequestBody VoiceIntercomBo voiceIntercomBo);

    /**
     * These two playback methods choose the recording either by a time section or by a recorded
     * file. Both return the same GetLiveStreamVo shape, so callers can treat the result alike.
     */
    @PostMapping("/v1/paas/dms/device/get_recording_playback_url_by_time")
    Result<GetLiveStreamVo> getRecordingPlaybackUrlByTime(@RequestBody GetDeviceTimeSectionLiveBo deviceTimeSectionLiveBo);

    @PostMapping("/v1/paas/dms/device/get_recording_playback_url_by_file")
    Result<GetLiveStreamVo> getRecordingPlaybackUrlByFile(@RequestBody GetDeviceFileLiveBo deviceFileLiveBo);

}
