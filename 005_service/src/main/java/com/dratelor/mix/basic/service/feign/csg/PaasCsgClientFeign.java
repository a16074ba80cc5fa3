/*
 * Declares a Feign client that moves devices to a new IDC and stops channel recordings. Its base
 * URL comes from the global.elb.inside.csg property. PaasFeignServiceConfig adds client
 * configuration, and PaasCsgFeignFallback answers when a call fails.
 */
package com.dratelor.mix.basic.service.feign.csg;

import com.dratelor.mix.basic.service.feign.csg.bo.CsgRecordingsChannelsBo;
import com.dratelor.mix.basic.service.feign.csg.bo.MoveVideoListVo;
import com.dratelor.mix.basic.service.feign.csg.fallback.PaasCsgFeignFallback;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.HashMap;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "passCsg", url = "${global.elb.inside.csg}", fallback = PaasCsgFeignFallback.class, configuration = {PaasFeignServiceConfig.class})
public interface PaasCsgClientFeign {

    // Posts JSON of the form {"devices":[{"device_id":…,"new_idc_id":…}]} and reads the reply into
    // an untyped HashMap.
    @PostMapping("/v1/paas/csg/record_plan/move")
    Result<HashMap> moveIdcId(@RequestBody MoveVideoListVo devices);


    // Sends the channel list as the JSON body and returns an untyped Result.
    @PostMapping("/v1/paas/csg/record_plan/stop")
    Result recordingsStop(@RequestBody CsgRecordingsChannelsBo csgRecordingsChannelsBo);
}
