/*
 * Sends lens start and stop commands, with focus and iris values, to a device through
 * PaasSendCmdUtil. Only the exact methods ptz_fi_start and ptz_fi_stop send anything; any other
 * method returns success with empty result and error maps and sends no command. A failing send is
 * rethrown as a MixException carrying the returned code and message.
 */
package com.dratelor.mix.video.service.service.ptzcontrol.processor;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.ptzcontrol.PtzControlService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 云台控制镜头
 *
 **/
@Service
public class PtzFiControlServiceImpl implements PtzControlService {
    private static final Logger log = LoggerFactory.getLogger(PtzFiControlServiceImpl.class);
    /**
     * Key under which the request's channel number is sent in both the start and the stop command.
     */
    public static final String CHANNEL_ID = "channelid";
    private static final String PTZ_FI_START = "ptz_fi_start";
    private static final String PTZ_FI_STOP = "ptz_fi_stop";

    @Autowired
    public PaasSendCmdUtil paasSendCmdUtil;

    @Override
    public Result<PtzControlVo> doPtzControlProcessor(PtzControlMethodBo ptzControlMethodBo) {

        String method = ptzControlMethodBo.getMethod();
        Map<String, Object> params = ptzControlMethodBo.getParams();

        PtzControlVo ptzControlVo = new PtzControlVo();
        Map<String, Object> errorMap = new HashMap<>();
        Map<String, Object> resultMap = new HashMap<>();

        // Compared with equals, so case matters: "PTZ_FI_START" sends nothing and falls through to
        // the empty success reply.
        if (PTZ_FI_START.equals(method)) {

            // params must be non-null for a start request, and each value must be an Integer or
            // null, otherwise the cast throws ClassCastException.
            Integer focus = (Integer) params.get("focus");
            Integer iris = (Integer) params.get("iris");
            HashMap<String, Object> cmdParam = new HashMap<>();
            cmdParam.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());
            // The request's focus and iris values are sent under the keys focusFar and irisOpen; a
            // missing value is sent as a null entry, which HashMap allows.
            cmdParam.put("focusFar", focus);
            cmdParam.put("irisOpen", iris);
            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(cmdParam);
            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }
        }
        // Stop carries only the channel number, with no focus or iris values.
        if (PTZ_FI_STOP.equals(method)) {
            HashMap<String, Object> cmdParam = new HashMap<>();
            cmdParam.put(CHANNEL_ID, ptzControlMethodBo.getChannelNum());

            PassSendCmdBo passSendCmdBo = new PassSendCmdBo();
            passSendCmdBo.setMethod(method);
            passSendCmdBo.setParam(cmdParam);

            Result<?> result = paasSendCmdUtil.sendCmd(passSendCmdBo, ptzControlMethodBo.getDeviceSn());
            if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMessage());
            }

        }

        // Both maps are always empty, so the reply signals success only and carries no device
        // data.
        ptzControlVo.setResult(resultMap);
        ptzControlVo.setError(errorMap);
        return Result.success(ptzControlVo);
    }
}
