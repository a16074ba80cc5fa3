/*
 * Declares a Spring Cloud OpenFeign client for the mix-middle-union service that looks up device
 * and channel data. Each method sends its argument as a JSON body by POST to a path under the base
 * path /v3/inner/basic/device/, so getChannels, for example, calls
 * /v3/inner/basic/device/get_channels. FeignLogConfig supplies the client configuration, and
 * failed calls can fall back to DeviceFeignFallback. selectSnByRealSn, getChannelList and
 * getChannels return a raw Result, so callers must convert its data themselves.
 */
package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.QueryChannelsBo;
import com.dratelor.mix.open.api.bo.QuerySnByRealSnBo;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.device.XwsDeviceBo;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.device.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.open.service.feign.config.FeignLogConfig;
import com.dratelor.mix.open.service.feign.fallback.DeviceFeignFallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * @description: 稳定性设备查询
 */
@FeignClient(name = "mix-middle-union",
        path = "/v3/inner/basic/device/",
        fallback = DeviceFeignFallback.class,
        configuration = FeignLogConfig.class)
public interface DeviceFeignClient {

    /**
     * 查询设备通道信息
     *
     * @param basicDeviceChannelQueryBo 查询设备通道信息
     * @return 设备信息
     */
    @PostMapping(value = "query_device_by_device_sn")
    Result<DeviceChannelQueryVo> queryDeviceChannelBySnAndNumber(@RequestBody BasicDeviceChannelQueryBo basicDeviceChannelQueryBo);

    /**
     * Posts the query to get_device_info_by_xws. Unlike the raw-Result methods below, its reply is
     * typed as QueryDeviceInfoByXwsVo, so callers can read it without converting.
     */
    @PostMapping(value = "get_device_info_by_xws")
    Result<QueryDeviceInfoByXwsVo> getDeviceXws(@RequestBody XwsDeviceBo xwsDeviceBo);

    /**
     * 通过软序列号获取硬序列号
     */
    @PostMapping(value = "sn")
    Result selectSnByRealSn(@RequestBody QuerySnByRealSnBo querySnByRealSnBo);

    /**
     * 获取通道列表
     */
    @PostMapping(value = "get_channel_list")
    Result getChannelList(@RequestBody QueryChannelsBo queryChannelsBo);

    /**
     * 获取通道
     */
    @PostMapping(value = "get_channels")
    Result getChannels(@RequestBody QueryChannelsBo queryChannelsBo);

}
