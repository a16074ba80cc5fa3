/*
 * Requests RTMP push and play URLs from the PaaS meg service and stops a push. It posts the same
 * RTMPStream body type in all three calls.
 */
package com.dratelor.mix.video.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStream;
import com.dratelor.mix.video.api.vo.RTMPStreamVo;
import com.dratelor.mix.video.service.feign.config.PaasFeignConfig;
import com.dratelor.mix.video.service.feign.fallback.PassMegFeignFallBack;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * SplicingTaskFeignClient uses the same client name, passMegFeign, with its own contextId so that
 * the two clients keep separate Feign contexts.
 */
@FeignClient(name = "passMegFeign", url = "${global.elb.inside.meg}", fallback = PassMegFeignFallBack.class, configuration = PaasFeignConfig.class
)
public interface PassMegFeignClient {

    @PostMapping("/v1/paas/meg/rtmp/get_push_url")
    Result<RTMPStreamVo> getRTMPStream(@RequestBody RTMPStream rtmpStream);

    @PostMapping("/v1/paas/meg/rtmp/get_play_url")
    Result<RTMPStreamVo> getLiveStream(@RequestBody RTMPStream rtmpStream);

    /**
     * Uses a raw Result, so no typed payload is decoded.
     */
    @PostMapping("/v1/paas/meg/rtmp/stop_push")
    Result stopPush(@RequestBody RTMPStream rtmpStream);

}
