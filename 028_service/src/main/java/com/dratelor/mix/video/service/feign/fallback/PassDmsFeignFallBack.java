/*
 * Gives a local answer for each DMS client operation when this bean replaces that client. Four
 * methods return Result.error with BASE_TOP_SERVER. sendCmd, whose signature returns Object,
 * instead builds a plain map that carries the same code and its English message. No argument is
 * ever read, so null or malformed input yields the same error as valid input.
 */
package com.dratelor.mix.video.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.LiveStreamBo;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.bo.paas.dms.GetDeviceFileLiveBo;
import com.dratelor.mix.video.api.bo.paas.dms.GetDeviceTimeSectionLiveBo;
import com.dratelor.mix.video.api.vo.paas.dms.GetLiveStreamVo;
import com.dratelor.mix.video.service.feign.PassDmsFeignClient;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * DMS的降级策略
 *
 */
@Component
public class PassDmsFeignFallBack implements PassDmsFeignClient {

    @Override
    public Object sendCmd(String device_id, PassSendCmdBo body) {
        // LinkedHashMap keeps insertion order, so a JSON serializer writes code before message.
        // The device id and the command body are ignored.
        Map<String, Object> returnMap = new LinkedHashMap<>();
        returnMap.put("code", BusinessErrorEnum.BASE_TOP_SERVER.getCode());
        returnMap.put("message", BusinessErrorEnum.BASE_TOP_SERVER.getMsgEn());
        return returnMap;
    }

    @Override
    public Result<GetLiveStreamVo> getLiveStream(LiveStreamBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<GetLiveStreamVo> getVoiceIntercomUrl(VoiceIntercomBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<GetLiveStreamVo> getRecordingPlaybackUrlByTime(GetDeviceTimeSectionLiveBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<GetLiveStreamVo> getRecordingPlaybackUrlByFile(GetDeviceFileLiveBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
