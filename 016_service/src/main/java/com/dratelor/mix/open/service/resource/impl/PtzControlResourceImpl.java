/*
 * Starts and ends Ptz control sessions on a device channel. Both operations first turn the device
 * serial and channel number into a channel id through getChannelId and DeviceFeignClient, store
 * that id in the request object, and forward the request to VideoFeignClient. start then reshapes
 * the downstream reply into a PtzControlStartVo and builds a busy message when control is not
 * granted. finish returns the downstream result unchanged.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.ptz.PtzControlFinishBo;
import com.dratelor.mix.open.api.bo.ptz.PtzControlStartBo;
import com.dratelor.mix.open.api.resource.PtzControlResource;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.ptz.PtzControlStartVo;
import com.dratelor.mix.open.api.vo.ptz.PtzGetControlStartVo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.feign.VideoFeignClient;

import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 云台控制
 */
@RestController
public class PtzControlResourceImpl extends BaseController implements PtzControlResource {

    /**
     * This single VideoFeignClient, under this name, carries both the start and the finish calls.
     */
    @Autowired
    private VideoFeignClient ptzControlFeignClient;

    @Autowired
    private DeviceFeignClient deviceFeignClient;

    /**
     * 请求控制
     */
    public Result<PtzControlStartVo> start(@Valid PtzControlStartBo ptzControlStartBo, BindingResult bindingResult) {
        // The Integer channel number is sent as text. getChannelId throws NO_DEVICE when no
        // channel data comes back, and an empty id is refused here with CHANNEL_ID_NOT_EMPTY.
        String channelId = getChannelId(ptzControlStartBo.getDeviceSn(), ptzControlStartBo.getChannelNum() + "");
        if (StringUtils.isEmpty(channelId)){
            throw new MixException(BusinessErrorEnum.CHANNEL_ID_NOT_EMPTY);
        }
        ptzControlStartBo.setChannelId(channelId);
        Result<PtzGetControlStartVo> getControlStartVoResult = ptzControlFeignClient.start(ptzControlStartBo);
        //返回vo
        Result<PtzControlStartVo> startVoResult = Result.success();
        if (getControlStartVoResult.getCode().equals(BusinessErrorEnum.SUCCESS.getCode())){
            PtzGetControlStartVo ptzGetControlStartVo = getControlStartVoResult.getData();
            PtzControlStartVo ptzControlStartVo = new PtzControlStartVo();
            ptzControlStartVo.setSuccess(ptzGetControlStartVo.isSuccess());
            // When control is granted, the token is passed on with an empty message.
            if (ptzGetControlStartVo.isSuccess()){
                ptzControlStartVo.setToken(ptzGetControlStartVo.getToken());
                ptzControlStartVo.setMsg("");
            } else {
                // Refusal text: with showCurrentUser set, the message names the user who holds
                // control, and otherwise it refers to another user. The token is copied in this
                // branch as well.
                String msg = "正在使用云台控制功能，请稍后再试";
                boolean showCurrentUser = ptzGetControlStartVo.isShowCurrentUser();
                if(showCurrentUser) {
                    msg = "当前用户" + ptzGetControlStartVo.getUserName() + msg;
                } else {
                    msg = "其他用户" + msg;
                }

                ptzControlStartVo.setMsg(msg);
                ptzControlStartVo.setToken(ptzGetControlStartVo.getToken());
            }

            startVoResult.setData(ptzControlStartVo);
        } else {
            // A downstream failure code and message pass through to the caller without an
            // exception being thrown.
            startVoResult.setCode(getControlStartVoResult.getCode());
            startVoResult.setMsg(getControlStartVoResult.getMsg());
        }

        return startVoResult;
    }

    /**
     * 结束控制
     */
    @BacktrackLogAnn(type = "other", resourceName = "mix-open")
    public Result finish(@Valid PtzControlFinishBo ptzControlFinishBo, BindingResult bindingResult) {
        String channelId = getChannelId(ptzControlFinishBo.getDeviceSn(), ptzControlFinishBo.getChannelNum() + "");
        if (StringUtils.isEmpty(channelId)){
            throw new MixException(BusinessErrorEnum.CHANNEL_ID_NOT_EMPTY);
        }
        ptzControlFinishBo.setChannelId(channelId);
        // The downstream result is returned unchanged.
        return ptzControlFeignClient.finish(ptzControlFinishBo);
    }


    /**
     * 获取channelId
     */
    public String getChannelId(String deviceSn, String channelNum) {
        // Only the data is checked, not the result code: null data throws NO_DEVICE, and otherwise
        // the channel id is returned even if blank, which start and finish then reject.
        BasicDeviceChannelQueryBo basicDeviceChannelQueryBo = new BasicDeviceChannelQueryBo();
        basicDeviceChannelQueryBo.setDeviceSn(deviceSn);
        basicDeviceChannelQueryBo.setChannelNumber(channelNum);
        Result<DeviceChannelQueryVo> deviceChannelQueryVoResult = deviceFeignClient.queryDeviceChannelBySnAndNumber(basicDeviceChannelQueryBo);
        DeviceChannelQueryVo data = deviceChannelQueryVoResult.getData();
        if (null == data){
            throw new MixException(BusinessErrorEnum.NO_DEVICE);
        }
        return data.getChannelId();
    }
}
