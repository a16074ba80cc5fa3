/*
 * Declares a Spring Cloud OpenFeign client whose runtime proxy turns each method into a POST to a
 * v3 dgm path, with the argument serialized as the request body. The host comes from the
 * global.elb.inside.dms property. Calls add, update, delete or search devices and are grouped by
 * device kind (GB, ONVIF, CloudSee, IVS), and every reply is decoded into a PassResult. Request
 * setup comes from PaasFeignServiceConfig. When a call fails, the fallback factory builds a
 * DgmDeviceFeignFallback holding the cause, and callers receive its result instead of the
 * exception.
 */
package com.dratelor.mix.basic.feign;

import com.dratelor.mix.basic.bo.PassDeviceAddOrUpdateListBo;
import com.dratelor.mix.basic.bo.PassDeviceDeleteListBo;
import com.dratelor.mix.basic.bo.PassDeviceIpRangeBo;
import com.dratelor.mix.basic.bo.PassDeviceSnListBo;
import com.dratelor.mix.basic.vo.AddOrUpdateVo;
import com.dratelor.mix.basic.vo.CloudSeeDeviceInfoListVo;
import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;
import com.dratelor.mix.common.core.config.PaasFeignServiceConfig;
import com.dratelor.mix.common.core.support.result.PassResult;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The base URL property is the same one DmsDeviceOperationFeign and PassDmsFeign use, so changing
 * it moves all three clients together.
 */
@FeignClient(name = "dgm", url = "${global.elb.inside.dms}", configuration = PaasFeignServiceConfig.class, fallbackFactory = DgmHystrixClientFallbackFactory.class)
public interface DgmDeviceOperationFeign {

    @PostMapping(value = "/v3/paas/dgm/delete_device")
    PassResult<AddOrUpdateVo> deleteDevice(@RequestBody PassDeviceDeleteListBo passDeviceDeleteListBo);

    /**
     * searchOnvif and searchCloudSee take the same IP range body but decode their replies into
     * different list types.
     */
    @PostMapping(value = "/v3/paas/dgm/search_onvif")
    PassResult<OnvifDeviceInfoListVo> searchOnvif(@RequestBody PassDeviceIpRangeBo passDeviceIpRangeBo);

    @PostMapping(value = "/v3/paas/dgm/add_gb_device")
    PassResult<AddOrUpdateVo> addGbDevice(@RequestBody PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo);

    @PostMapping(value = "/v3/paas/dgm/update_gb_device")
    PassResult<AddOrUpdateVo> updateGbDevice(@RequestBody PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo);

    @PostMapping(value = "/v3/paas/dgm/update_onvif_device")
    PassResult<AddOrUpdateVo> updateOnvifDevice(@RequestBody PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo);

    @PostMapping(value = "/v3/paas/dgm/add_onvif_device")
    PassResult<AddOrUpdateVo> addOnvifDevice(@RequestBody PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo);

    @PostMapping(value = "/v3/paas/dgm/update_cloudsee_device")
    PassResult<AddOrUpdateVo> updateCloudseeDevice(@RequestBody PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo);

    @PostMapping(value = "/v3/paas/dgm/add_cloudsee_device")
    PassResult<AddOrUpdateVo> addCloudseeDevice(@RequestBody PassDeviceAddOrUpdateListBo passDeviceAddOrUpdateListBo);

    @PostMapping(value = "/v3/paas/dgm/search_cloudsee")
    PassResult<CloudSeeDeviceInfoListVo> searchCloudSee(@RequestBody PassDeviceIpRangeBo IpRangeBo);

    @PostMapping(value = "/v3/paas/dgm/update_ivs_device")
    PassResult<AddOrUpdateVo> updateIVSDevice(@RequestBody PassDeviceAddOrUpdateListBo addBo);

    @PostMapping(value = "/v3/paas/dgm/add_ivs_device")
    PassResult<AddOrUpdateVo> addIVSDevice(@RequestBody PassDeviceAddOrUpdateListBo addBo);

    /**
     * Unlike deleteDevice, the IVS delete sends a plain serial number list rather than a
     * PassDeviceDeleteListBo.
     */
    @PostMapping(value = "/v3/paas/dgm/delete_ivs_device")
    PassResult<AddOrUpdateVo> deleteIVSDevice(@RequestBody PassDeviceSnListBo snListBo);
}
