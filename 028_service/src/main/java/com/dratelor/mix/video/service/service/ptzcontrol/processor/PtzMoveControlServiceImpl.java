/*
 * Handles pan-tilt-zoom movement methods from the app or web side: starting a move, stopping it,
 * and reading the move speed. Start and stop are always forwarded to the device through
 * PaasSendCmdUtil, with the channel number under the key channelid. For the speed query the
 * device's adding method is first fetched from the middle service: devices added the GB28181 way
 * are answered from the configured GbInfo without contacting the device, and all others are asked
 * directly. A non-success device reply is rethrown as a MixException with the device's code and
 * message.
 */
package com.dratelor.mix.video.service.service.ptzcontrol.processor;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PtzMoveControlServiceImpl implements PtzControlService {
    private static final Logger log = LoggerFactory.getLogger(PtzMoveControlServiceImpl.class);

    /**
     * Key under which the channel number goes into every command parameter map built here.
     */
    public static final String CHANNEL_ID = "channelid";
    private static final String PTZ_MOVE_START = "ptz_move_start";
    private static final String PTZ_MOVE_STOP = "ptz_move_stop";
    private static final String PTZ_MOVE_STAT_GET="ptz_move_stat_get";

    @Autowired
    public PaasSendCmdUtil paasSendCmdUtil;

    /**
     * Supplies the move speed reported for devices added the GB28181 way.
     */
    @Autowired
    private GbInfo gbInfo;

    @Autowired
    private MiddleFeignClient middleFeignClient;


    /**
     * Builds the reply maps and dispatches on the method name; a name matching none of the three
     * constants returns success with empty result and error maps.
     */
    @Override
    /**
     * app/web ==> paas 云台移动控制
     */
    public Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo) {

        String method = ptzControlMethodBo.getMethod();
        Map<String, Object> params = ptzControlMethodBo.getParams();

        PtzControlVo ptzControlVo = new PtzControlVo();
        Map<String, Object> resultMap = new HashMap<>();
        Map<String, Object> errorMap = new HashMap<>();

        if (PTZ_MOVE_START.equals(method)) {
            // 云台开始移动
            // 获取云台速度
            Integer panLeft = (Integer) params.get("leftRightTurn");
            Integer tiltUp = (Integer) params.get("upDownTurn");
            Integer zoomIn = (Integer) params.get("zoomInOut");

            Map<String, Object> param = new HashMap<>();
            param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
            param.put("panLeft", panLeft);
            param.put("tiltUp", tiltUp);
            param.put("zoomIn", zoomIn);
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(param);
            Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }
        }
        // Stopping needs no parameters beyond the channel number.
        if (PTZ_MOVE_STOP.equals(method)) {
            Map<String, Object> param = new HashMap<>();
            param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(param);
            Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }
        }

        if (PTZ_MOVE_STAT_GET.equals(method)) {
            // 获取云台的速度
            BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
            basicDeviceChannelQueryBo.setDeviceSn(ptzControlMethodBo.getDeviceSn());
            Result<DeviceInfoVo> deviceInfoVoResult = this.middleFeignClient.queryDeviceByDeviceSn(basicDeviceChannelQueryBo);
            // A failed lookup at the middle service is reported as BASE_TOP_SERVER rather than
            // with the remote code.
            if( BusinessErrorEnum.SUCCESS.getCode() != deviceInfoVoResult.getCode().intValue()) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }
            // 获取设备的添加方式
            DeviceInfoVo deviceInfoVo = deviceInfoVoResult.getData();
            // 通过国标获取
            if (deviceInfoVo.getAddingMethod().intValue()==DeviceAddMethod.GBADD.getCode()){
                // For GB28181 devices the reply holds only the key movespeed, taken from
                // configuration.
                resultMap.put("movespeed", this.gbInfo.getMovespeed());
            }else{
                Map<String, Object> param = new HashMap<>();
                param.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
                PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
                passSendCmdBo.setMethod(method);
                passSendCmdBo.setParam(param);
                Result<?> result = this.paasSendCmdUtil.sendCmd(passSendCmdBo,ptzControlMethodBo.getDeviceSn());
                if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                    throw new MixException(result.getCode(), result.getMessage());
                }
                // The device's data replaces the result map as a whole, so its keys reach the
                // caller unchanged.
                resultMap = (Map) result.getData();
            }
        }
        // The error map is always returned empty; the result map is empty for start and stop.
        ptzControlVo.setResult(resultMap);
        ptzControlVo.setError(errorMap);
        return Result.success(ptzControlVo);
    }

}
