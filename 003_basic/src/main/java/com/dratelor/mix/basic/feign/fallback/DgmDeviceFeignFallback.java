/*
 * Stands in for the dgm device client after a failed call: each of its twelve operations ignores
 * its argument and returns the same error through one shared helper. The cause given to the
 * constructor is kept for the instance's lifetime, so every call on one instance logs that same
 * cause. Callers must check the result code, since nothing is thrown or sent.
 */
package com.dratelor.mix.basic.feign.fallback;

import com.dratelor.mix.basic.bo.PassDeviceAddOrUpdateListBo;
import com.dratelor.mix.basic.bo.PassDeviceDeleteListBo;
import com.dratelor.mix.basic.bo.PassDeviceIpRangeBo;
import com.dratelor.mix.basic.bo.PassDeviceSnListBo;
import com.dratelor.mix.basic.feign.DgmDeviceOperationFeign;
import com.dratelor.mix.basic.vo.AddOrUpdateVo;
import com.dratelor.mix.basic.vo.CloudSeeDeviceInfoListVo;
import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.PassResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Built by DgmHystrixClientFallbackFactory for each failure: logs the cause and answers
 * BASE_TOP_SERVER.
 */
public class DgmDeviceFeignFallback implements DgmDeviceOperationFeign {
    private static final Logger log = LoggerFactory.getLogger(DgmDeviceFeignFallback.class);

    /**
     * Logged with its stack trace on each call; never replaced.
     */
    private final Throwable throwable;

    public DgmDeviceFeignFallback(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * Generic in T so one body serves every return type: PassResult.error yields a result typed to
     * whatever the calling override declares, e.g. PassResult<AddOrUpdateVo> for deleteDevice or
     * PassResult<OnvifDeviceInfoListVo> for searchOnvif.
     */
    private <T> PassResult<T> error() {
        log.error("dgm call failed", throwable);
        return PassResult.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * Delete, add and update calls all return the error without touching their argument, so no
     * device is changed here.
     */
    @Override
    public PassResult<AddOrUpdateVo> deleteDevice(PassDeviceDeleteListBo passDeviceDeleteListBo) {
        return error();
    }

    @Override
    public PassResult<OnvifDeviceInfoListVo> searchOnvif(PassDeviceIpRangeBo passDeviceIpRangeBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> addGbDevice(PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> updateGbDevice(PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> updateOnvifDevice(PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> addOnvifDevice(PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> updateCloudseeDevice(PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> addCloudseeDevice(PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo) {
        return error();
    }

    /**
     * Search calls also answer the error rather than an empty list, so a failed search stays
     * distinct from one that found nothing.
     */
    @Override
    public PassResult<CloudSeeDeviceInfoListVo> searchCloudSee(PassDeviceIpRangeBo IpRangeBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> updateIVSDevice(PassDeviceAddOrUpdateListBo addBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> addIVSDevice(PassDeviceAddOrUpdateListBo addBo) {
        return error();
    }

    @Override
    public PassResult<AddOrUpdateVo> deleteIVSDevice(PassDeviceSnListBo snListBo) {
        return error();
    }
}
