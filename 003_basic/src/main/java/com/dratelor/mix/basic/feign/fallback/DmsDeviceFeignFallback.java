/*
 * Stands in for the dms device client after a failed call: its three query operations ignore their
 * arguments and return one error result through a shared helper, logging the cause kept from
 * construction each time. Callers get an error result, not an exception.
 */
package com.dratelor.mix.basic.feign.fallback;

import com.dratelor.mix.basic.bo.DeviceSnBo;
import com.dratelor.mix.basic.bo.PassDeviceSnListBo;
import com.dratelor.mix.basic.feign.DmsDeviceOperationFeign;
import com.dratelor.mix.basic.vo.DeviceChannelDetailVo;
import com.dratelor.mix.basic.vo.DeviceInfoListVo;
import com.dratelor.mix.basic.vo.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.PassResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Built by DmsHystrixClientFallbackFactory for each failure: logs the cause and answers
 * BASE_TOP_SERVER.
 */
public class DmsDeviceFeignFallback implements DmsDeviceOperationFeign {
    private static final Logger log = LoggerFactory.getLogger(DmsDeviceFeignFallback.class);

    /**
     * Held unchanged; each query logs it again.
     */
    private final Throwable throwable;

    public DmsDeviceFeignFallback(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Generic so the same body matches PassResult<QueryDeviceInfoByXwsVo>,
     * PassResult<DeviceInfoListVo> and PassResult<DeviceChannelDetailVo> alike.
     */
    private <T> PassResult<T> error() {
        log.error("dms call failed", throwable);
        return PassResult.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public PassResult<QueryDeviceInfoByXwsVo> queryDeviceInfoByXws(DeviceSnBo deviceSnBo) {
        return error();
    }

    @Override
    public PassResult<DeviceInfoListVo> getDeviceInfo(PassDeviceSnListBo passDeviceSnListBo) {
        return error();
    }

    @Override
    public PassResult<DeviceChannelDetailVo> getDeviceChannels(DeviceSnBo snBo) {
        return error();
    }
}
