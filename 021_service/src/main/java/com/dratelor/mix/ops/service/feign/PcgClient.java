package com.dratelor.mix.ops.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.service.feign.vo.PcgPlatformListVo;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @description: PCG下级平台信息Feign客户端
 */
@FeignClient(name = "pcg", url = "${global.elb.inside.pcg}")
public interface PcgClient {

    /**
     * 获取PCG中所有下级平台的基本信息
     */
    @PostMapping(path = "/v1/paas/pcg/get_all_cascaded_platform", name = "获取PCG中所有下级平台的基本信息")
    Result<List<PcgPlatformListVo>> allInfo();

}
