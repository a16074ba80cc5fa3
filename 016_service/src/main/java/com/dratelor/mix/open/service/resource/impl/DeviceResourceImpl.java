/*
 * Device channel endpoints of the open API: each method hands its request object to
 * DeviceFeignClient and returns that client's Result unchanged. The two channel queries carry
 * BacktrackLogAnn, so the backtrack-log aspect records them after they return.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.QueryChannelsBo;
import com.dratelor.mix.open.api.bo.QuerySnByRealSnBo;
import com.dratelor.mix.open.api.resource.DeviceResource;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备通道; the middle union's results are passed through.
 */
@RestController
public class DeviceResourceImpl extends BaseController implements DeviceResource {

    /**
     * Set once by the constructor injection below.
     */
    private final DeviceFeignClient deviceFeignClient;

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result getChannels(QueryChannelsBo queryChannelsBo) {
        return deviceFeignClient.getChannels(queryChannelsBo);
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result getChannelList(QueryChannelsBo queryChannelsBo) {
        return deviceFeignClient.getChannelList(queryChannelsBo);
    }

    /**
     * 通过软序列号获取硬序列号 (used by DeviceSnFilter); data is a map with sn and serialNumber.
     */
    public Result getDeviceByRelSn(QuerySnByRealSnBo querySnByRealSnBo) {
        // This method has no BacktrackLogAnn, so unlike the two channel queries it leaves no
        // backtrack log entry.
        return deviceFeignClient.selectSnByRealSn(querySnByRealSnBo);
    }

    @Autowired
    public DeviceResourceImpl(DeviceFeignClient deviceFeignClient) {
        this.deviceFeignClient = deviceFeignClient;
    }
}
