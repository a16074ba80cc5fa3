/*
 * Handles any PTZ control type that no dedicated processor claims by forwarding the request's
 * method and parameters to the device through PaasSendCmdUtil. It first converts the parameter map
 * with CommonUtil, then asks the middle service for the device by serial number. An ability query
 * for a device whose adding method is DeviceAddMethod.GBADD is answered locally with an empty
 * result instead of being sent. A non-success code from either remote call becomes a MixException,
 * and the device's reply data is parsed into a JSON object as the result.
 */
package com.dratelor.mix.video.service.service.ptzcontrol.processor;

import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSON;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CommonUtil;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.service.common.DeviceAddMethod;
import com.dratelor.mix.video.service.common.GbInfo;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.bo.BasicDeviceChannelQueryBo;
import com.dratelor.mix.video.service.feign.vo.DeviceInfoVo;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 云台控制默认
 *
 **/
@Service
public class PtzDefaultControlServiceImpl implements PtzControlService {

    private static final Logger log = LoggerFactory.getLogger(PtzDefaultControlServiceImpl.class);


    @Autowired
    private PaasSendCmdUtil paasSendCmdUtil;

    @Autowired
    private MiddleFeignClient middleFeignClient;

    @Autowired
    private GbInfo gbInfo;
    /**
     * 云台能力查询
     */
    private static final String PTZ_ABILITY_GET = "ptz_ability_get";

    @Override
    public Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo) {
        // Null or empty params are left as they are; otherwise the map is replaced by the
        // converted one, and that converted map is what gets logged and sent below.
        if (MapUtils.isNotEmpty(ptzControlMethodBo.getParams())) {
            ptzControlMethodBo.setParams((Map<String, Object>) CommonUtil.mapPropertyTransferHumpToLine(ptzControlMethodBo.getParams()));
        }
        PtzControlVo ptzControlVo = new PtzControlVo();
        //查询设备
        BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
        basicDeviceChannelQueryBo.setDeviceSn(ptzControlMethodBo.getDeviceSn());
        Result<DeviceInfoVo> deviceInfoVoResult = middleFeignClient.queryDeviceByDeviceSn(basicDeviceChannelQueryBo);
        // Any non-success code from the device lookup is reported as BASE_TOP_SERVER, dropping the
        // remote code and message.
        if (BusinessErrorEnum.SUCCESS.getCode() != deviceInfoVoResult.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        DeviceInfoVo deviceInfoVo = deviceInfoVoResult.getData();
        // 国标设备的能力查询不下发指令
        if(PTZ_ABILITY_GET.equalsIgnoreCase(ptzControlMethodBo.getMethod()) && deviceInfoVo.getAddingMethod() == DeviceAddMethod.GBADD.getCode()){
            // 返回空数据
            Map<String, Object> result = new HashMap<>();
            // The reply carries an empty map rather than null, and no command reaches the device.
            ptzControlVo.setResult(result);
            return Result.success(ptzControlVo);
        }
        // Logged only after the device lookup has succeeded, so a failed lookup leaves no input
        // log line.
        log.info("Pan tilt control input：{}", JSON.toJSONString(ptzControlMethodBo));
        PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
        passSendCmdBo.setMethod(ptzControlMethodBo.getMethod());
        Map<String, Object> params = ptzControlMethodBo.getParams();
        passSendCmdBo.setParam(params);
        // Sends the method with the converted params to the device chosen by its serial number.
        Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            // Unlike the lookup failure, the device call's own code and message are kept in the
            // exception.
            throw new MixException(result.getCode(), result.getMessage());
        }
        log.info("Pan tilt control output reference：{}", JSON.toJSONString(result.getData()));
        // Hutool's JSONUtil.parseObj turns the reply data into a JSONObject, which becomes the
        // result map of the reply.
        ptzControlVo.setResult(JSONUtil.parseObj(result.getData()));
        return Result.success(ptzControlVo);
    }
}
