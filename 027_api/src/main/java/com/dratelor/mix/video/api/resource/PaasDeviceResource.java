/*
 * Declares the POST endpoints under /v3/inner/video/device for device commands, live streams, PTZ
 * control, device recordings and voice intercom. Each method reads a JSON body through
 * @RequestBody and returns a Result wrapping a response VO. PTZ and intercom each have a start and
 * a stop endpoint: both start methods return a PtzTokenVo, while ptzControlStop takes a
 * PtzControlTokenBo and the intercom stop takes a VoiceIntercomBo. Methods whose body is marked
 * @Valid take a BindingResult right after it, so validation errors reach the implementation
 * instead of failing the request.
 */
package com.dratelor.mix.video.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordPlayBo;
import com.dratelor.mix.video.api.bo.paas.LiveStreamBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlBasicBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlTokenBo;
import com.dratelor.mix.video.api.bo.paas.SendCmdBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.vo.DeviceRecordPlayVo;
import com.dratelor.mix.video.api.vo.DeviceRecordVo;
import com.dratelor.mix.video.api.vo.LiveStreamVo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.api.vo.PtzTokenVo;
import com.dratelor.mix.video.api.vo.SendCmdVo;
import com.dratelor.mix.video.api.vo.VoiceIntercomVo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 平台端管理
 *
 */
@RequestMapping(value = "/v3/inner/video/device")
public interface PaasDeviceResource {

    @PostMapping("/sendCmd")
    Result<SendCmdVo> sendCmd(@RequestBody SendCmdBo sendCmdBo);

    @PostMapping("/getLivestream")
    Result<LiveStreamVo> liveStream(@RequestBody LiveStreamBo liveStreamBo);

    /**
     * Spring joins the path without a leading slash to the base, giving
     * /v3/inner/video/device/ptzControlStart. The BindingResult must stay directly after the
     * validated body, or Spring throws MethodArgumentNotValidException on an invalid body before
     * the method runs.
     */
    @PostMapping("ptzControlStart")
    Result<PtzTokenVo> ptzControlStart(@Valid @RequestBody PtzControlBasicBo ptzControlBasicBo, BindingResult bindingResult);

    @PostMapping("ptzControlStop")
    Result<Object> ptzControlStop(@Valid @RequestBody PtzControlTokenBo ptzControlStopBo, BindingResult bindingResult);

    @PostMapping("ptz_control")
    Result<PtzControlVo> ptzControl(@Valid @RequestBody PtzControlMethodBo ptzControlMethodBo, BindingResult bindingResult);

    @PostMapping("/queryDeviceRecordings")
    Result<DeviceRecordVo> deviceRecording(@RequestBody DeviceRecordBo deviceRecordBo);

    @PostMapping("/getDeviceRecordingPlayback")
    Result<DeviceRecordPlayVo> deviceRecordingPlay(@RequestBody DeviceRecordPlayBo deviceRecordPlayBo);

    @PostMapping("voiceIntercom")
    Result<VoiceIntercomVo> voiceIntercom(@Valid @RequestBody VoiceIntercomBo voiceIntercomBo, BindingResult bindingResult);

    @PostMapping("/voice_intercom_control_start")
    Result<PtzTokenVo> voiceIntercomControlStart(@Valid @RequestBody BaseDeviceChannelBo baseDeviceChannelBo, BindingResult bindingResult);

    @PostMapping("/voice_intercom_control_stop")
    Result<Object> voiceIntercomControlStop(@Valid @RequestBody VoiceIntercomBo voiceIntercomBo, BindingResult bindingResult);
}
