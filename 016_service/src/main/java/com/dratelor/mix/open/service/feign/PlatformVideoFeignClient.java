package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.video.platform.PlatformPlaybackBo;
import com.dratelor.mix.open.api.vo.video.platform.PlatformPlaybackVo;
import com.dratelor.mix.open.service.feign.config.PassFeignConfig;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 视频平台-回看接口
 */
@FeignClient(name = "paas-csps-live", url = "${global.elb.inside.csps}", configuration = PassFeignConfig.class)
public interface PlatformVideoFeignClient {

    /**
     * 按时间获取回看地址
     */
    @PostMapping("/v1/paas/csps/vod/get_url_by_time")
    Result<PlatformPlaybackVo> getCallBackByTime(@RequestBody PlatformPlaybackBo platformPlaybackBo);



}
