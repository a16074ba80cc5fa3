/*
 * Answers each MEG RTMP stream call locally with an error Result from BASE_TOP_SERVER. Fetching a
 * push stream, fetching a live stream and stopping a push all report the same failure without any
 * remote request, whatever stream object is passed.
 */
package com.dratelor.mix.video.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStream;
import com.dratelor.mix.video.api.vo.RTMPStreamVo;
import com.dratelor.mix.video.service.feign.PassMegFeignClient;

import org.springframework.stereotype.Component;

/**
 * MEG的降级策略
 *
 */
@Component
public class PassMegFeignFallBack implements PassMegFeignClient {

    @Override
    public Result<RTMPStreamVo> getRTMPStream(RTMPStream rtmpStream) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<RTMPStreamVo> getLiveStream(RTMPStream rtmpStream) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * The raw Result type matches the client interface, so callers get no typed payload from this
     * path.
     */
    @Override
    public Result stopPush(RTMPStream rtmpStream) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

}
