/*
 * REST controller for device power records. It offers a logged list endpoint and an unlogged
 * lookup by id, both delegating to DevicePowerService and wrapping the answer in a success Result.
 */
package com.dratelor.mix.basic.service.resource.impl;

import com.dratelor.mix.basic.api.bo.ListDevicePowerBo;
import com.dratelor.mix.basic.api.resource.DevicePowerResource;
import com.dratelor.mix.basic.service.service.DevicePowerService;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DevicePowerResourceImpl implements DevicePowerResource {

    @Autowired
    private DevicePowerService devicePowerService;

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    public Result list(ListDevicePowerBo bo, BindingResult br) {
        // The list bo goes to the service unchanged.
        return Result.success(devicePowerService.list(bo));
    }

    @Override
    public Result get(String id) {
        // No not-found check is made: the service result goes to Result.success as is.
        return Result.success(devicePowerService.getById(id));
    }
}
