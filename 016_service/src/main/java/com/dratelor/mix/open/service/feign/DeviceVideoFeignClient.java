/*
 * Sends a command to a device: sendCmd passes the device id as the device_id query parameter and
 * the SendCmdBo as the POST body, and returns the reply as a plain Object.
 */
package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.open.api.bo.device.SendCmdBo;
import com.dratelor.mix.open.service.feign.config.PassFeignConfig;
import com.dratelor.mix.open.service.feign.fallback.DeviceVideoFeignFallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * Because url is set, calls go to the address in global.elb.inside.dms rather than one looked up
 * by the name mix-open.
 */
@FeignClient(name = "mix-open", url = "${global.elb.inside.dms}", configuration = PassFeignConfig.class, fallback = DeviceVideoFeignFallback.class)
public interface DeviceVideoFeignClient {

    /**
     * 向设备发送命令
     */
    @PostMapping("/v1/paas/dms/device/send_cmd")
    Object sendCmd(@RequestParam("device_id") String deviceId, @RequestBody SendCmdBo sendCmdBo);
}
