package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.video.platform.PlatformVideoQueryBo;
import com.dratelor.mix.open.api.vo.video.platform.PlatformVideoQueryVo;
import com.dratelor.mix.open.service.feign.config.PassFeignConfig;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 视频平台-录像查询
 */
@FeignClient(name = "paas-csps-live", url = "${global.elb.inside.mrs}", configuration = PassFeignConfig.class)
public interface MrsFeignClient {

    /**
     * 查询录像
     */
    @PostMapping("/v1/paas/mrs/recordings/query_record_files")
    Result<PlatformVideoQueryVo> queryRecord(@RequestBody PlatformVideoQueryBo bo);



}
