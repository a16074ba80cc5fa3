/*
 * Declares an OpenFeign client for v3 dms device queries: each method posts its argument as the
 * request body and decodes a PassResult, using PaasFeignServiceConfig and falling back through
 * DmsHystrixClientFallbackFactory when a call fails.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.bo.DeviceSnBo;
import com.dratelor.mix.basic.bo.PassDeviceSnListBo;
import com.dratelor.mix.basic.vo.DeviceChannelDetailVo;
import com.dratelor.mix.basic.vo.DeviceInfoListVo;
import com.dratelor.mix.basic.vo.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.PassResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Shares its base URL property with DgmDeviceOperationFeign, though the paths differ by their dgm
 * or dms segment.
 */
@FeignClient(name = "dms", url = "${global.elb.inside.dms}", configuration = PaasFeignServiceConfig.class, fallbackFactory = DmsHystrixClientFallbackFactory.class)
public interface DmsDeviceOperationFeign {

    /**
     * Single-device lookups take a DeviceSnBo, while getDeviceInfo batches through a
     * PassDeviceSnListBo and returns a list value.
     */
    @PostMapping("/v3/paas/dms/devices/get_device_info_by_xws")
    PassResult<QueryDeviceInfoByXwsVo> queryDeviceInfoByXws(@RequestBody DeviceSnBo deviceSnBo);

    @PostMapping("/v3/paas/dms/devices/get_device_info")
    PassResult<DeviceInfoListVo> getDeviceInfo(@RequestBody PassDeviceSnListBo passDeviceSnListBo);

    @PostMapping("/v3/paas/dms/devices/get_device_channels")
    PassResult<DeviceChannelDetailVo> getDeviceChannels(@RequestBody DeviceSnBo snBo);
}
