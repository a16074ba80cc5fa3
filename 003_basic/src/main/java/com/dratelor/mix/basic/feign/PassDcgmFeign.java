/*
 * Declares the Feign client for the dcgm service. It covers registering and updating third-party,
 * IVS and GB devices, deleting devices, network search, managing cascaded platforms and changing
 * channel ids. Each method posts to a path on the host from global.elb.inside.dcgm, usually with a
 * request body and often with a device or platform id as a path segment, and decodes a Result.
 * Many methods return a raw Result, so the reply's data stays untyped. Failures are routed to the
 * PassDcgmFeignFallBack bean set on the annotation.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.bo.CascadedPlatformAddBo;
import com.dratelor.mix.basic.bo.CascadedPlatformUpdateBo;
import com.dratelor.mix.basic.bo.CurrentPlatformInfoUpdateBo;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.DeviceThirdAddBo;
import com.dratelor.mix.basic.bo.DeviceThirdUpdateBo;
import com.dratelor.mix.basic.bo.DoDisconnectDeviceBo;
import com.dratelor.mix.basic.bo.PassDeviceIpRangeBo;
import com.dratelor.mix.basic.bo.TaskIdIssueBo;
import com.dratelor.mix.basic.bo.UpdateGBDeviceBo;
import com.dratelor.mix.basic.bo.UpdateGbChannelIdBo;
import com.dratelor.mix.basic.feign.fallback.PassDcgmFeignFallBack;
import com.dratelor.mix.basic.vo.AddGbDownloadCascadeResultVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.IPDirectSendVo;
import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;
import com.dratelor.mix.basic.vo.PlatformInfoListResultVo;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(
        name = "passDcgm",
        url = "${global.elb.inside.dcgm}",
        fallback = PassDcgmFeignFallBack.class,
        configuration = PaasFeignServiceConfig.class)
public interface PassDcgmFeign {

    /**
     * The device_id placeholder in the path is filled from deviceId, and the add body goes
     * separately as JSON.
     */
    @PostMapping("/v1/paas/dcgm/third_device/add/{device_id}")
    Result addThirdDevice(@PathVariable("device_id") String deviceId, @RequestBody DeviceThirdAddBo deviceThirdAddBo);

    @PostMapping("/v1/paas/dcgm/device/delete")
    Result<DeletetDeviceResult> deleteDevice(@RequestBody DeleteDeviceIdsBo ids);

    @PostMapping("/v1/paas/dcgm/third_device/update/{device_id}")
    Result updateThirdDevice(@PathVariable("device_id") String deviceId, @RequestBody DeviceThirdUpdateBo deviceThirdUpdateBo);

    /**
     * IVS updates reuse the third-party update body but post to an ivs1800 path.
     */
    @PostMapping("/v1/paas/dcgm/ivs1800/update/{device_id}")
    Result updateIvsDevice(@PathVariable("device_id") String deviceId, @RequestBody DeviceThirdUpdateBo deviceThirdUpdateBo);

    @PostMapping("/v1/paas/dcgm/device/update/{device_id}")
    Result updateDevice(@PathVariable("device_id") String deviceId, @RequestBody UpdateGBDeviceBo updateGBDeviceBo);

    @PostMapping("/v1/paas/dcgm/third_device/search_third_device")
    Result<OnvifDeviceInfoListVo> searchThirdDevice(@RequestBody PassDeviceIpRangeBo passDeviceIpRangeBo);

    /**
     * Posts to the platform update_resource path, keyed by platform id, carrying the task id body.
     */
    @PostMapping("/v1/paas/dcgm/platform/update_resource/{platform_id}")
    Result taskIdIssue(@PathVariable("platform_id") String platformId, @RequestBody TaskIdIssueBo taskIdIssueBo);


    @PostMapping("/v1/paas/dcgm/cascaded_platform/add/{platform_id}")
    Result<AddGbDownloadCascadeResultVo> addCascadedPlatform(@PathVariable("platform_id") String platformId,
                                                             @RequestBody CascadedPlatformAddBo CascadedPlatformAddBo);

    /**
     * updateCascadedPlatform is overloaded, and the body type chooses the path: passing a
     * CurrentPlatformInfoUpdateBo reaches the superior_cascaded update instead.
     */
    @PostMapping("/v1/paas/dcgm/cascaded_platform/update/{platform_id}")
    Result updateCascadedPlatform(@PathVariable("platform_id") String platformId,
                                  @RequestBody CascadedPlatformUpdateBo cascadedPlatformUpdateBo);

    /**
     * Takes no arguments, so the POST carries no request body.
     */
    @PostMapping("/v1/paas/dcgm/superior_cascaded/get_platform_info")
    Result<PlatformInfoListResultVo> getPlatformInfo();

    @PostMapping("/v1/paas/dcgm/superior_cascaded/update/{platform_id}")
    Result updateCascadedPlatform(@PathVariable("platform_id") String platformId,
                                  @RequestBody CurrentPlatformInfoUpdateBo currentPlatformInfoUpdateBo);

    /**
     * Sends the UpdateGbChannelIdBo list of index-to-id pairs for the device named in the path.
     */
    @PostMapping("/v1/paas/dcgm/channel/update/{device_id}")
    Result updateGbChannelId(@PathVariable("device_id") String deviceId, @RequestBody UpdateGbChannelIdBo updateGbChannelIdBo);

    @PostMapping("/v1/paas/dcgm/third_device/reassign")
    Result<String> ipDirectSend(@RequestBody IPDirectSendVo ipDirectSendVo);

    /**
     * Posts to a dms path, yet goes through this client's dcgm base URL.
     */
    @PostMapping("/v1/paas/dms/device/do_disconnect_device")
    Result<String> do_disconnect_device(@RequestBody DoDisconnectDeviceBo doDisconnectDeviceBo);
}
