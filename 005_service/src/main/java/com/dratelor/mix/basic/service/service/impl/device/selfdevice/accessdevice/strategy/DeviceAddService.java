package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy;

import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.List;

/**
 * <p>
 * 设备添加策略
 * </p>
 */
public interface DeviceAddService {
    /**
     * 创建设备
     *
     * @param basicDeviceBo 入参
     * @return 插入的database
     */
    BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo);

    /**
     * 获取策略服务
     *
     * @return List
     */
    List<Integer> getInstance();

    /**
     * 修改设备
     *
     * @param basicDeviceBo
     * @return 是否成功
     */
    boolean editBasicDevice(BasicDeviceBo basicDeviceBo);

    /**
     * Deletes the device with this serial number. The add method is passed in because one service
     * may be registered under several methods, as listed by getInstance.
     */
    Result<DeletetDeviceResult> deleteDevice(String sn, int method);
}
