/*
 * Declares a Feign client on the mix-business-union service, rooted at /v3/inner/video, for video
 * operations: the watermark setting, pan-tilt control, live streams, recording queries and
 * playback, and voice intercom. Every method is a POST, and each one that takes an argument sends
 * it as the JSON body. The methods that also take a seat string send it as the Referer header.
 * ptzControl and queryQtzControl post to the same /device/ptz_control path and differ only in body
 * type and the added header. DmsFeignConfig configures the client, and failed calls can fall back
 * to VideoFeignFallback. Some methods return a raw Result, so callers must convert their data
 * themselves.
 */
package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.live.LiveStreamBo;
import com.dratelor.mix.open.api.bo.ptz.BasePtzBo;
import com.dratelor.mix.open.api.bo.ptz.PtzControlFinishBo;
import com.dratelor.mix.open.api.bo.ptz.PtzControlStartBo;
import com.dratelor.mix.open.api.bo.ptz.QueryBasePtzBo;
import com.dratelor.mix.open.api.bo.video.DeviceRecordPlayBo;
import com.dratelor.mix.open.api.bo.video.DeviceVideoQueryBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomControlBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomControlStartBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomControlStopBo;
import com.dratelor.mix.open.api.vo.live.LiveStreamVo;
import com.dratelor.mix.open.api.vo.ptz.BasePtzVo;
import com.dratelor.mix.open.api.vo.ptz.PtzGetControlStartVo;
import com.dratelor.mix.open.api.vo.video.DeviceRecordPlayVo;
import com.dratelor.mix.open.api.vo.voice.PtzTokenVo;
import com.dratelor.mix.open.api.vo.voice.VoiceIntercomVo;
import com.dratelor.mix.open.service.feign.config.DmsFeignConfig;
import com.dratelor.mix.open.service.feign.fallback.VideoFeignFallback;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * @description: 无限-视频接口
 */
@FeignClient(name = "mix-business-union", path = "/v3/inner/video", configuration = DmsFeignConfig.class, fallback = VideoFeignFallback.class)
public interface VideoFeignClient {


    /**
     * Sends a POST with no body to /v3/inner/video/watermark/getWatermarkConfig. The reply comes
     * back as an untyped Result, so callers must read the watermark settings out of its data
     * themselves.
     */
    @PostMapping("/watermark/getWatermarkConfig")
    Result getWatermarkConfig();

    /**
     * 云台控制开始
     */
    @PostMapping(value = "/device/ptzControlStart")
    Result<PtzGetControlStartVo> start(@Valid @RequestBody PtzControlStartBo bo);

    /**
     * 云台控制结束
     */
    @PostMapping(value = "/device/ptzControlStop")
    Result finish(@Valid @RequestBody PtzControlFinishBo bo);

    /**
     * 获取云台-定向移动
     */
    @PostMapping(value = "/device/ptz_control")
    Result<BasePtzVo> ptzControl(@RequestBody BasePtzBo basePtzBo);

    /**
     * 云台查询-定向移动
     */
    @PostMapping(value = "/device/ptz_control")
    Result<BasePtzVo> queryQtzControl(@RequestBody QueryBasePtzBo basePtzBo,@RequestHeader(name = "Referer") String seat);

    /**
     * 获取视频-设备
     */
    @PostMapping(value = "/device/getLivestream")
    Result<LiveStreamVo> liveStream(@RequestBody LiveStreamBo liveStreamBo, @RequestHeader(name = "Referer") String seat);

    /**
     * isc-设备录像查询接口
     */
    @PostMapping(value = "/device/queryDeviceRecordings")
    Result deviceRecording(@RequestBody DeviceVideoQueryBo videoQueryBo, @RequestHeader(name = "Referer") String seat);

    /**
     * isc-设备录像回放接口
     */
    @PostMapping(value = "/device/getDeviceRecordingPlayback")
    Result<DeviceRecordPlayVo> deviceRecordingPlay(@RequestBody DeviceRecordPlayBo deviceRecordPlayBo, @RequestHeader(name = "Referer") String seat);

    /**
     * isc-通过无限语音对讲控制开启接口
     */
    @PostMapping(value = "/device/voice_intercom_control_start")
    Result<PtzTokenVo> voiceIntercomControlStart(@RequestBody @Valid PtzVoiceIntercomControlStartBo ptzVoiceIntercomControlStartBo);

    /**
     * isc-通过无限语音对讲控制关闭接口
     */
    @PostMapping(value = "/device/voice_intercom_control_stop")
    Result<Object> voiceIntercomControlStop(@RequestBody @Valid PtzVoiceIntercomControlStopBo ptzVoiceIntercomControlStopBo);

    /**
     * isc-语音对讲
     */
    @PostMapping(value = "/device/voiceIntercom")
    Result<VoiceIntercomVo> voiceIntercom(@RequestBody PtzVoiceIntercomControlBo ptzVoiceIntercomControlBo, @RequestHeader(name = "Referer") String seat);

}
