/*
 * Feign client to the csg service with one call, which posts a CsgRecordingsChannelsBo to the
 * record plan stop path and returns an untyped Result.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.bo.CsgRecordingsChannelsBo;
import com.dratelor.mix.basic.feign.fallback.PassCsgFeignFallBack;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Uses a fixed fallback class rather than a factory, so the fallback never sees the cause of a
 * failure.
 */
@FeignClient(
        name = "passCsg",
        url = "${global.elb.inside.csg}",
        fallback = PassCsgFeignFallBack.class,
        configuration = PaasFeignServiceConfig.class)
public interface PassCsgFeign {

    /**
     * 停止录像
     */
    @PostMapping("/v1/paas/csg/record_plan/stop")
    Result recordingsStop(@RequestBody CsgRecordingsChannelsBo csgRecordingsChannelsBo);
}
