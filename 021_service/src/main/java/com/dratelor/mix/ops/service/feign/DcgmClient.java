package com.dratelor.mix.ops.service.feign;

import com.dratelor.mix.basic.vo.GBDeviceSipServerVo;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.service.feign.bo.DcgmPlatformAddBo;
import com.dratelor.mix.ops.service.feign.bo.DcgmPlatformDeleteBo;
import com.dratelor.mix.ops.service.feign.vo.PlatformBatchDeleteVo;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 级联平台Feign客户端
 */
@FeignClient(name = "dcgm", url = "${global.elb.inside.dcgm}")
public interface DcgmClient {

    /**
     * 添加级联平台
     */
    @PostMapping(value = "/v1/paas/dcgm/cascaded_platform/add/{platform_id}")
    Result<GBDeviceSipServerVo> addCascadedPlatform(@PathVariable("platform_id") String platformId, DcgmPlatformAddBo bo);

    /**
     * 修改级联平台
     */
    @PostMapping(value = "/v1/paas/dcgm/cascaded_platform/update/{platform_id}")
    Result<Void> updateCascadedPlatform(@PathVariable("platform_id") String platformId, DcgmPlatformAddBo bo);

    /**
     * 删除级联平台
     */
    @PostMapping(value = "/v1/paas/dcgm/cascaded_platform/batch_delete")
    Result<PlatformBatchDeleteVo> batchDeleteCascadedPlatform(@RequestBody DcgmPlatformDeleteBo bo);
}
