/*
 * Calls the monitoring resource service at the fixed URL from the global.elb.inside.mrs property
 * rather than through service discovery. PaasFeignConfig is applied to its requests, and
 * PaasMrsFeignFallback answers when fallbacks are enabled and a call fails.
 */
package com.dratelor.mix.video.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.csg.QueryChannelVideoBo;
import com.dratelor.mix.video.api.vo.paas.csg.QueryChannelVideoVo;
import com.dratelor.mix.video.service.feign.config.PaasFeignConfig;
import com.dratelor.mix.video.service.feign.fallback.PaasMrsFeignFallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 监控资源管理服务mrs
 */

@FeignClient(name = "paas-mrs", url = "${global.elb.inside.mrs}", configuration = PaasFeignConfig.class
        , fallback = PaasMrsFeignFallback.class
)
public interface PaasMrsFeignClient {

    /**
     * Queries recording files, sending QueryChannelVideoBo as the JSON body.
     */
    @PostMapping("/v1/paas/mrs/recordings/query_record_files")
    Result<QueryChannelVideoVo> queryRecordFiles(@RequestBody QueryChannelVideoBo queryChannelVideoBo);

}
