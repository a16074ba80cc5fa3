/*
 * Fallback for DeviceFeignClient. Every method returns Result.error(BASE_TOP_SERVER) without
 * reading its argument, so a failed device call reaches the caller as an ordinary error result.
 * This is a stateless Spring component. Unlike the factory-based fallbacks it receives no cause
 * and logs nothing, so this class keeps no record of why a call failed.
 */
package com.dratelor.mix.open.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.QueryChannelsBo;
import com.dratelor.mix.open.api.bo.QuerySnByRealSnBo;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.device.XwsDeviceBo;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.device.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;

import org.springframework.stereotype.Component;

/**
 * Callers read the code without a null check, so each fallback answers BASE_TOP_SERVER.
 */
@Component
public class DeviceFeignFallback implements DeviceFeignClient {

    @Override
    public Result<DeviceChannelQueryVo> queryDeviceChannelBySnAndNumber(BasicDeviceChannelQueryBo basicDeviceChannelQueryBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<QueryDeviceInfoByXwsVo> getDeviceXws(XwsDeviceBo xwsDeviceBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * This method and the two channel queries return a raw Result, so their error carries no typed
     * payload.
     */
    @Override
    public Result selectSnByRealSn(QuerySnByRealSnBo querySnByRealSnBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result getChannelList(QueryChannelsBo queryChannelsBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result getChannels(QueryChannelsBo queryChannelsBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
