/*
 * Fallback for VideoFeignClient, covering watermark config, PTZ control start and finish, PTZ
 * commands and queries, live streams, device recordings and voice intercom. Each method returns
 * Result.error(BASE_TOP_SERVER) and uses none of its arguments, so a failed video call reaches the
 * caller as an error result with no data. Unlike the factory-based fallbacks, this class receives
 * no cause and logs nothing, so failures leave no trace here.
 */
package com.dratelor.mix.open.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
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
import com.dratelor.mix.open.service.feign.VideoFeignClient;

import org.springframework.stereotype.Component;

/**
 * Callers read the code without a null check, so each fallback answers BASE_TOP_SERVER.
 */
@Component
public class VideoFeignFallback implements VideoFeignClient {

    @Override
    public Result getWatermarkConfig() {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * The error carries no PtzGetControlStartVo, so there is no token to read from it.
     */
    @Override
    public Result<PtzGetControlStartVo> start(PtzControlStartBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result finish(PtzControlFinishBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * These methods take the raw BasePtzBo and QueryBasePtzBo types, and the command params are
     * never inspected.
     */
    @Override
    public Result<BasePtzVo> ptzControl(BasePtzBo basePtzBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<BasePtzVo> queryQtzControl(QueryBasePtzBo basePtzBo, String seat) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * The seat argument on the stream, recording and intercom methods is ignored, like the body.
     */
    @Override
    public Result<LiveStreamVo> liveStream(LiveStreamBo liveStreamBo, String seat) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * deviceRecording returns a raw Result, as do getWatermarkConfig and finish, so its error is
     * untyped.
     */
    @Override
    public Result deviceRecording(DeviceVideoQueryBo videoQueryBo, String seat) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<DeviceRecordPlayVo> deviceRecordingPlay(DeviceRecordPlayBo deviceRecordPlayBo, String seat) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * No PtzTokenVo comes back, so there is no token for a later intercom call to use.
     */
    @Override
    public Result<PtzTokenVo> voiceIntercomControlStart(PtzVoiceIntercomControlStartBo ptzVoiceIntercomControlStartBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<Object> voiceIntercomControlStop(PtzVoiceIntercomControlStopBo ptzVoiceIntercomControlStopBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<VoiceIntercomVo> voiceIntercom(PtzVoiceIntercomControlBo ptzVoiceIntercomControlBo, String seat) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
