/*
 * Adds a filtered DevicePower list query to the generic MyBatis-Plus IService operations.
 */
package com.dratelor.mix.basic.service.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.dratelor.mix.basic.api.bo.ListDevicePowerBo;
import com.dratelor.mix.basic.service.model.DevicePower;

import java.util.List;

public interface DevicePowerService extends IService<DevicePower> {
    List<DevicePower> list(ListDevicePowerBo listDevicePowerBo);
}
