/*
 * Handles devices whose add method is XWS without calling any remote service. addBasicDevice
 * builds the BasicDevice from the request and marks it as EYES_IPC when it is a video-business
 * device with exactly two video channels. Editing makes no remote calls either. The two private
 * helpers serialize fixed device and channel settings into JSON strings.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.constant.BusinessTypeEnum;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.feign.util.PaasSendCmdUtil;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy.DeviceAddService;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.common.core.constant.CloudDeviceTypeEnum;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @description: XWS设备添加
 */

@Service
public class XWSAddServiceImpl implements DeviceAddService {
    private static final Logger log = LoggerFactory.getLogger(XWSAddServiceImpl.class);
    @Autowired
    PassDmsFeign passDmsFeign;
    @Lazy
    @Autowired
    DeviceService deviceService;
    @Autowired
    PaasSendCmdUtil CMDUtil;


    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        BasicDevice basicDevice = new BasicDevice(basicDeviceBo);
        // All three conditions must hold: the business type equals BUSINESS_VIDEO's code, the
        // channel list is non-empty and it has exactly 2 entries; one or three channels keep the
        // type set by the BasicDevice constructor.
        if (BusinessTypeEnum.BUSINESS_VIDEO.getCode().equals(basicDeviceBo.getBusinessType())
                && CollectionUtil.isNotEmpty(basicDeviceBo.getBasicDeviceVideoChannelBos())
                && basicDeviceBo.getBasicDeviceVideoChannelBos().size() == 2) {
            basicDevice.setType(CloudDeviceTypeEnum.EYES_IPC.getCode());
        }
        return basicDevice;
    }

    /**
     * @description: 获取实例
     * @param: []
     * @return java.util.List<java.lang.Integer>
     */
    @Override
    public List<Integer> getInstance() {
        // Arrays.asList gives a fixed-size list holding the single XWS add method.
        return Arrays.asList(ProtocolAddMethodEnum.XWS.getAddMethod());
    }

    /**
     * @description: 编辑设备
     * @param: [basicDeviceBo]
     * @return boolean
     */
    @Override
    public boolean editBasicDevice(BasicDeviceBo basicDeviceBo) {
        return true;
    }

    @Override
    public Result<DeletetDeviceResult> deleteDevice(String sn, int addingMethod) {
        return null;
    }

    /**
     * @description: 得到params
     * @param: [bo]
     * @return java.lang.String
     */
    private String getDevParam(BasicDeviceBo bo) {
        // LinkedHashMap keeps insertion order, so the JSON keys come out in the order they are
        // put; hostname and name both take the device name.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        paramMap.put("bDiscoverable", true);
        paramMap.put("hostname", bo.getName());
        paramMap.put("name", bo.getName());
        paramMap.put("rebootDay", "never");
        paramMap.put("rebootHour", 0);
        paramMap.put("syslanguage", "chinese");
        return JSONObject.toJSONString(paramMap);
    }

    /**
     * @description: 获取设备通道参数
     * @param: [basicDeviceVideoChannelBo]
     * @return java.lang.String
     */
    private String getChannelParam(BasicDeviceVideoChannelBo basicDeviceVideoChannelBo) {
        // The channel's eight OSD settings go into a nested attr object beside channelid, which
        // takes the channel's serial number, so channel 0 yields channelid 0 followed by attr.
        Map<String, Object> paramMap = new LinkedHashMap<>();
        Map<String, Object> attr = new LinkedHashMap<>();
        attr.put("bShowOSD", true);
        attr.put("timeFormat", "YYYY-MM-DD hh:mm:ss");
        attr.put("position", "left_top");
        attr.put("timePos", "left_top");
        attr.put("channelName", basicDeviceVideoChannelBo.getName());
        attr.put("bOsdInvColEn", false);
        attr.put("bLargeOSD", false);
        attr.put("bEnableAlarmFlicker", false);
        paramMap.put("channelid", basicDeviceVideoChannelBo.getSerialNumber());
        paramMap.put("attr", attr);
        return JSONObject.toJSONString(paramMap);
    }

}
