/*
 * Manages recording splicing tasks through the base URL from global.elb.inside.meg: starting a
 * splice, getting its playback URL, and deleting or querying tasks. It also sets a storage
 * threshold. It shares the name passMegFeign with PassMegFeignClient, and its contextId keeps a
 * separate Feign context. Unlike the other PaaS clients, no configuration class is attached.
 * Failures go to a fallback factory, which receives the cause of the error.
 */
package com.dratelor.mix.video.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.splicing.PSplicingSetThresholdBo;
import com.dratelor.mix.video.api.bo.splicing.PSplicingTaskQueryBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskAddBo;
import com.dratelor.mix.video.api.bo.splicing.SplicingTaskGetBo;
import com.dratelor.mix.video.api.vo.PSplicingTaskGetPlayUrlVo;
import com.dratelor.mix.video.api.vo.SplicingTaskAddVo;
import com.dratelor.mix.video.service.feign.fallback.SplicingTaskFeignClientFallBackFactory;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * splicing拼接服务Feign
 */

@FeignClient(name = "passMegFeign", contextId = "splicingTaskFeignClient", url = "${global.elb.inside.meg}"
        , fallbackFactory = SplicingTaskFeignClientFallBackFactory.class
)
public interface SplicingTaskFeignClient {

    /**
     * Posts to a csg path even though the base URL comes from the meg property.
     */
    @PostMapping("/v1/paas/csg/device_record/start_splice")
    Result<SplicingTaskAddVo> addTask(@RequestBody SplicingTaskAddBo splicingTaskAddBo);

    @PostMapping("/v1/paas/meg/cloudstorage/splice/get_play_url")
    Result<PSplicingTaskGetPlayUrlVo> getRecordPlayback(@RequestBody @Valid SplicingTaskGetBo splicingTaskGetBo);

    @PostMapping("/v1/paas/csg/splice/delete")
    Result deleteTask(@RequestBody SplicingTaskGetBo splicingTaskGetBo);

    /**
     * The raw Result return types here and in deleteTask and setthreshold leave any response data
     * untyped.
     */
    @PostMapping("/v1/paas/csg/splice/query")
    Result queryTask(@RequestBody PSplicingTaskQueryBo pSplicingTaskQueryBo);

    @PostMapping("/v1/paas/csg/storage_cfg/set_threshold")
    Result setthreshold(@RequestBody PSplicingSetThresholdBo pSplicingSetThresholdBo);

}
