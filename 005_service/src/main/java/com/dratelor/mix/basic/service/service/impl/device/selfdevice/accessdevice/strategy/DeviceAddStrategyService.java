/*
 * Routes device add, edit and delete requests to a DeviceAddService chosen by an integer adding
 * method. The constructor receives the DeviceAddService beans Spring injects and indexes each one
 * under every method code its getInstance returns, filling a map that the four lookup methods then
 * only read. Each lookup throws MixException with DEVICE_STRATEGY_NO_FIND when no service is
 * registered for the code, so callers never receive a null service.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy;

import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * <p>
 * DeviceAddStrategyService
 * </p>
 */
@Service
public class DeviceAddStrategyService {
    /**
     * 添加设备类型的服务
     */
    Map<Integer, DeviceAddService> deviceAddServiceMap = new HashMap<>();


    /**
     * 构造，注入
     *
     * @param deviceAddServiceList List
     */
    public DeviceAddStrategyService(List<DeviceAddService> deviceAddServiceList) {
        // Registration follows the order of the injected list; if two services return the same
        // code, the later one overwrites the earlier, so each code maps to exactly one service,
        // and a service returning an empty list is never reachable.
        for (DeviceAddService deviceAddService : deviceAddServiceList) {
            List<Integer> addMethodList = deviceAddService.getInstance();
            addMethodList.forEach(addMethod -> {
                deviceAddServiceMap.put(addMethod, deviceAddService);
            });
        }
    }

    /**
     * 获取添加策略服务
     *
     * @param deviceAddMethod 入参
     * @return DeviceAddService 服务
     */
    public DeviceAddService getDeviceAddServiceMap(Integer deviceAddMethod) {
        // Returns the service itself so a caller can invoke several operations on it; a null code
        // misses too unless some service listed null among its codes.
        DeviceAddService deviceAddService = deviceAddServiceMap.get(deviceAddMethod);
        if (deviceAddService == null) {
            throw new MixException(BusinessErrorEnum.DEVICE_STRATEGY_NO_FIND);
        }
        return deviceAddService;
    }

    /**
     * 加入设备
     *
     * @param deviceAddMethod 添加方式
     * @param basicDeviceBo   数据
     * @return 设备
     */
    public BasicDevice addBasicDevice(Integer deviceAddMethod, BasicDeviceBo basicDeviceBo) {
        // Same lookup-then-throw guard as getDeviceAddServiceMap, followed by delegation; the
        // chosen service's result is returned unchanged.
        DeviceAddService deviceAddService = deviceAddServiceMap.get(deviceAddMethod);
        if (deviceAddService == null) {
            throw new MixException(BusinessErrorEnum.DEVICE_STRATEGY_NO_FIND);
        }
        return deviceAddService.addBasicDevice(basicDeviceBo);
    }

    /**
     * 修改设备
     *
     * @param deviceAddMethod 添加方式
     * @param basicDeviceBo   数据
     * @return true 成功
     */
    public boolean editBasicDevice(Integer deviceAddMethod, BasicDeviceBo basicDeviceBo) {
        DeviceAddService deviceAddService = deviceAddServiceMap.get(deviceAddMethod);
        if (deviceAddService == null) {
            throw new MixException(BusinessErrorEnum.DEVICE_STRATEGY_NO_FIND);
        }
        return deviceAddService.editBasicDevice(basicDeviceBo);
    }

    public Result<DeletetDeviceResult> deleteDevice(String sn, Integer deviceAddMethod) {
        DeviceAddService deviceAddService = deviceAddServiceMap.get(deviceAddMethod);
        if (deviceAddService == null) {
            throw new MixException(BusinessErrorEnum.DEVICE_STRATEGY_NO_FIND);
        }
        // The lookup code is passed on as the method argument, so a service registered for codes 1
        // and 2 and called with 2 learns it was chosen for 2.
        return deviceAddService.deleteDevice(sn,deviceAddMethod);
    }
}
