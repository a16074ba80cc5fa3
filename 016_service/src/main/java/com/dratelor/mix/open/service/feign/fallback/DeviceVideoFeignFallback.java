/*
 * Fallback for DeviceVideoFeignClient; sendCmd ignores the device and the command and returns an
 * error Result.
 */
package com.dratelor.mix.open.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.device.SendCmdBo;
import com.dratelor.mix.open.service.feign.DeviceVideoFeignClient;

import org.springframework.stereotype.Component;

@Component
public class DeviceVideoFeignFallback implements DeviceVideoFeignClient {

    @Override
    public Object sendCmd(String deviceId, SendCmdBo sendCmdBo) {
        // The declared type is Object, so callers see a Result only through its runtime type.
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
