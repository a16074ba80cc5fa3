/*
 * Declares the Feign client for v1 dms calls on the host from global.elb.inside.dms. It sends
 * device commands, reads device info and video channels, checks verification codes, and adds or
 * deletes GB devices. Each call posts and decodes a Result, except sendCmd, whose reply is left as
 * a plain Object. Failures go to the PassDmsFeignFallBack bean.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.bo.AddGBDeviceBo;
import com.dratelor.mix.basic.bo.CheckVerificationCodeValidBo;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.DeviceSnBo;
import com.dratelor.mix.basic.bo.GetDeviceInfoBo;
import com.dratelor.mix.basic.bo.GetDeviceVideoChannelsBo;
import com.dratelor.mix.basic.bo.PassSendCmdBo;
import com.dratelor.mix.basic.feign.fallback.PassDmsFeignFallBack;
import com.dratelor.mix.basic.vo.CheckVerificationCodeValidVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.GBDeviceSipServerVo;
import com.dratelor.mix.basic.vo.GetDeviceInfoVo;
import com.dratelor.mix.basic.vo.GetDeviceVideoChannelsVo;
import com.dratelor.mix.basic.vo.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(
        name = "passDms",
        url = "${global.elb.inside.dms}",
        fallback = PassDmsFeignFallBack.class,
        configuration = PaasFeignServiceConfig.class)
public interface PassDmsFeign {

    /**
     * The device id travels as a device_id query parameter, while the command object goes in the
     * body.
     */
    @PostMapping("v1/paas/dms/device/send_cmd")
    Object sendCmd(@RequestParam("device_id") String deviceId,
                   @RequestBody PassSendCmdBo passSendCmdBo);

    @PostMapping("/v1/paas/dms/device/get_device_info")
    Result<GetDeviceInfoVo> getDeviceInfo(GetDeviceInfoBo deviceIdBo);

    @PostMapping("/v1/paas/dms/device/get_device_video_channels")
    Result<GetDeviceVideoChannelsVo> getDeviceVideoChannels(GetDeviceVideoChannelsBo deviceIdBo);

    @PostMapping("/v1/paas/dms/device/check_verification_code_valid")
    Result<CheckVerificationCodeValidVo> checkVerificationCodeValid(CheckVerificationCodeValidBo checkVerificationCodeValidBo);


    @PostMapping("/v1/paas/dms/dcgm/device/delete")
    Result<DeletetDeviceResult> deleteDevice(@RequestBody DeleteDeviceIdsBo ids);

    /**
     * The device id fills the path, and the AddGBDeviceBo body is sent separately; the reply
     * carries a GBDeviceSipServerVo.
     */
    @PostMapping("/v1/paas/dms/dcgm/device/add/{device_id}")
    Result<GBDeviceSipServerVo> addDevice(@PathVariable("device_id") String deviceId,
                                          @RequestBody AddGBDeviceBo AddGBDeviceBo);

    /**
     * Same lookup as DmsDeviceOperationFeign.queryDeviceInfoByXws, but on the v1 path and wrapped
     * in Result rather than PassResult.
     */
    @PostMapping("/v1/paas/dms/devices/get_device_info_by_xws")
    Result<QueryDeviceInfoByXwsVo> queryDeviceInfoByXws(@RequestBody DeviceSnBo deviceSnListBo);
}
