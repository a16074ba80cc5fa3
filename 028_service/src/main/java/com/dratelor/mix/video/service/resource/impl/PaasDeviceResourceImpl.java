/*
 * Serves the device-facing PaaS endpoints: command passthrough, PTZ and voice-intercom control,
 * live streams, and device recording lists and playback. PTZ and intercom stops share Redis state
 * with the service layer: each channel has a key, "ptz:control:<channelId>" or
 * "voiceIntercom:control:<channelId>", that holds a JSON RedisTokenVo. A stop succeeds only when
 * the caller's token matches the decoded stored token. Stream, intercom and recording calls first
 * fetch the channel from the middle service through MiddleFeignClient and reject failed lookups
 * and disabled channels. They then take the video strategy registered under the
 * LiveStreamEnum.SELF code and return its result.
 */
package com.dratelor.mix.video.service.resource.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.video.api.bo.paas.BaseDeviceChannelBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordBo;
import com.dratelor.mix.video.api.bo.paas.DeviceRecordPlayBo;
import com.dratelor.mix.video.api.bo.paas.LiveStreamBo;
import com.dratelor.mix.video.api.bo.paas.PassSendCmdBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlBasicBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlMethodBo;
import com.dratelor.mix.video.api.bo.paas.PtzControlTokenBo;
import com.dratelor.mix.video.api.bo.paas.SendCmdBo;
import com.dratelor.mix.video.api.bo.paas.VoiceIntercomBo;
import com.dratelor.mix.video.api.constant.StatusEnum;
import com.dratelor.mix.video.api.resource.PaasDeviceResource;
import com.dratelor.mix.video.api.vo.DeviceRecordFileVo;
import com.dratelor.mix.video.api.vo.DeviceRecordPlayVo;
import com.dratelor.mix.video.api.vo.DeviceRecordVo;
import com.dratelor.mix.video.api.vo.LiveStreamVo;
import com.dratelor.mix.video.api.vo.PtzControlVo;
import com.dratelor.mix.video.api.vo.PtzTokenVo;
import com.dratelor.mix.video.api.vo.VoiceIntercomVo;
import com.dratelor.mix.video.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.video.api.vo.device.RedisTokenVo;
import com.dratelor.mix.video.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.video.service.common.LiveStreamEnum;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.service.PaasDeviceService;
import com.dratelor.mix.video.service.service.PaasSendCmdUtil;
import com.dratelor.mix.video.service.service.video.VideoHandleStrategy;
import com.dratelor.mix.video.service.service.video.VideoStrategyFactory;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class PaasDeviceResourceImpl implements PaasDeviceResource {

    @Autowired
    private PaasDeviceService paasDeviceService;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private PaasSendCmdUtil paasSendCmdUtil;

    @Autowired
    private VideoStrategyFactory videoStrategyFactory;

    @Autowired
    private MiddleFeignClient middleFeignClient;

    @Override
    @BacktrackLogAnn(type = "other",resourceName = "mix-business")
    public Result sendCmd(SendCmdBo sendCmdBo) {
        // The request carries its command as a JSON string. For example,
        // {"method":"reboot","param":{"a":1}} becomes method "reboot" and param {a=1}. A missing
        // "method" gives a null method, and "param" must be a JSON object for the Map cast to
        // hold.
        PassSendCmdBo bo = new PassSendCmdBo();
        Map<String,Object> params = JSONObject.parseObject(sendCmdBo.getParams(),Map.class);
        bo.setMethod(params.get("method") == null ? null : params.get("method").toString());
        bo.setParam((Map<String, Object>) params.get("param"));
        // The device serial number goes to the util separately from the parsed command, and the
        // util's Result is returned unchanged.
        return paasSendCmdUtil.sendCmd(bo,sendCmdBo.getDeviceSn());
    }
    @Override
    @BacktrackLogAnn(type = "other",resourceName = "mix-business")
    public Result<PtzTokenVo> ptzControlStart(PtzControlBasicBo ptzControlBasicBo, BindingResult bindingResult) {
        // Acquiring PTZ control and issuing its token happen entirely in the service; this
        // endpoint only forwards the request.
        return paasDeviceService.ptzControlStart(ptzControlBasicBo);
    }
    @Override
    @BacktrackLogAnn(type = "other",resourceName = "mix-business")
    public Result<Object> ptzControlStop(PtzControlTokenBo ptzControlTokenBo, BindingResult bindingResult) {
        // The stored value is per channel, so only one holder's token is kept for each channel at
        // a time.
        String value = stringRedisTemplate.opsForValue().get("ptz:control:" + ptzControlTokenBo.getChannelId());
        // A blank caller token or a missing stored entry is not an error: the call returns a
        // success Result whose payload is false.
        if (StrUtil.isBlank(ptzControlTokenBo.getToken()) || StringUtils.isBlank(value)) {
            log.info("Pan tilt control failed to stop, currently the pan tilt is not being controlled");
            return Result.success(false);
        }
        RedisTokenVo token = JSON.parseObject(value, RedisTokenVo.class);
        // The stored token is decoded before comparison, so the caller must present the decoded
        // form, not the raw Redis value.
        token = paasDeviceService.decodeToken(token);
        if (ptzControlTokenBo.getToken().equals(token.getToken())) {
            // Deleting the key releases the channel, so a later start call can take control.
            stringRedisTemplate.delete("ptz:control:" + ptzControlTokenBo.getChannelId());
            log.info("Pan tilt control stopped successfully！");
            return Result.success(true);
        } else {
            log.info("Pan tilt control failed to stop, token has expired!");
            return Result.success(false);
        }

    }

    @Override
    public Result<PtzControlVo> ptzControl(PtzControlMethodBo ptzControlMethodBo, BindingResult bindingResult) {
        return paasDeviceService.ptzControl(ptzControlMethodBo);
    }


    @Override
    public Result<VoiceIntercomVo> voiceIntercom(VoiceIntercomBo voiceIntercomBo, BindingResult bindingResult) {
        // Channel details come from the middle service. A non-success code raises BASE_TOP_SERVER
        // before the data is read.
        ChannelDeviceInfoBo channelDeviceInfoBo = new ChannelDeviceInfoBo();
        channelDeviceInfoBo.setChannelId(voiceIntercomBo.getChannelId());
        Result<ChannelDeviceInfoVo> channelDeviceInfo = middleFeignClient.getChannelDeviceInfo(channelDeviceInfoBo);
        if (channelDeviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        ChannelDeviceInfoVo channelDevice = channelDeviceInfo.getData();
        // A disabled channel raises CHANNEL_CLOSED here, whereas the recording endpoints use
        // CHANNEL_DISABLE for the same condition.
        if (!channelDevice.getChannelEnabled()) {
            throw new MixException(BusinessErrorEnum.CHANNEL_CLOSED);
        }

        // The strategy key is always the SELF code. If the factory returns no strategy, an empty
        // VoiceIntercomVo is still returned as success.
        String flag = LiveStreamEnum.SELF.getCode();
        VideoHandleStrategy videoHandleStrategy = videoStrategyFactory.getVideoHandleStrategy(flag);
        VoiceIntercomVo voiceIntercomVo = new VoiceIntercomVo();
        if(videoHandleStrategy != null) {
            voiceIntercomVo = videoHandleStrategy.voiceIntercomControl(voiceIntercomBo);
        }
        return Result.success(voiceIntercomVo);

    }

    @Override
    @BacktrackLogAnn(type = "select",resourceName = "mix-business")
    public Result<PtzTokenVo> voiceIntercomControlStart(@Valid BaseDeviceChannelBo bo, BindingResult bindingResult) {
        // Acquiring intercom permission and issuing its token are delegated to the service, in the
        // same way as the PTZ start.
        return paasDeviceService.voiceIntercomControlStart(bo);
    }

    @Override
    @BacktrackLogAnn(type = "update",resourceName = "mix-business")
    public Result<Object> voiceIntercomControlStop(@Valid VoiceIntercomBo bo, BindingResult bindingResult) {
        // Same release rules as the PTZ stop, applied to the voiceIntercom key: a blank token or
        // no entry returns false, a match deletes the key, and a mismatch keeps it.
        String value = stringRedisTemplate.opsForValue().get("voiceIntercom:control:" + bo.getChannelId());
        if (StrUtil.isBlank(bo.getToken()) || StringUtils.isBlank(value)) {
            log.info("Voice intercom permission release failed, currently intercom is not being controlled");
            return Result.success(false);
        }
        RedisTokenVo token = JSON.parseObject(value, RedisTokenVo.class);
        token = paasDeviceService.decodeToken(token);
        if (bo.getToken().equals(token.getToken())) {
            stringRedisTemplate.delete("voiceIntercom:control:" + bo.getChannelId());
            log.info("Voice intercom successfully released！");
            return Result.success(true);
        } else {
            log.info("Voice intercom release failed, token has expired！");
            return Result.success(false);
        }
    }

    @Override
    @BacktrackLogAnn(type = "select",resourceName = "mix-business")
    public Result<LiveStreamVo> liveStream(@RequestBody LiveStreamBo liveStreamBo) {
        // An offline channel status in the request is only logged; the request still goes on to
        // the channel lookup and the stream strategy.
        if (!StatusEnum.ONLINE.getCode().equals(liveStreamBo.getChannelStatus())) {
            log.info("channel not online");
        }
        ChannelDeviceInfoBo channelDeviceInfoBo = new ChannelDeviceInfoBo();
        channelDeviceInfoBo.setChannelId(liveStreamBo.getChannelId());
        // The same middle-service check as for intercom: a failed lookup raises BASE_TOP_SERVER
        // and a disabled channel raises CHANNEL_CLOSED.
        Result<ChannelDeviceInfoVo> channelDeviceInfo = middleFeignClient.getChannelDeviceInfo(channelDeviceInfoBo);
        if (channelDeviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        ChannelDeviceInfoVo channelDevice = channelDeviceInfo.getData();
        if(!channelDevice.getChannelEnabled()){
            throw new MixException(BusinessErrorEnum.CHANNEL_CLOSED);
        }

        String flag = LiveStreamEnum.SELF.getCode();
        VideoHandleStrategy videoHandleStrategy = videoStrategyFactory.getVideoHandleStrategy(flag);
        LiveStreamVo liveStreamVo = new LiveStreamVo();
        // With no strategy found, the caller gets an empty LiveStreamVo wrapped in a success
        // Result.
        if (videoHandleStrategy != null) {
            liveStreamVo = videoHandleStrategy.handleVideoLiveStreamByProtocol(liveStreamBo);
        }
        return Result.success(liveStreamVo);
    }


    @Override
    @BacktrackLogAnn(type = "select",resourceName = "mix-business")
    public Result<DeviceRecordVo> deviceRecording(DeviceRecordBo deviceRecordBo) {
        // Recording queries check more than live streams: the channel must be enabled, or
        // CHANNEL_DISABLE is raised, and its status must equal 1, or OPEN_CHANNEL_OFFLINE is
        // raised.
        ChannelDeviceInfoBo channelDeviceInfoBo = new ChannelDeviceInfoBo();
        channelDeviceInfoBo.setChannelId(deviceRecordBo.getChannelId());
        Result<ChannelDeviceInfoVo> channelDeviceInfo = middleFeignClient.getChannelDeviceInfo(channelDeviceInfoBo);
        if (channelDeviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        ChannelDeviceInfoVo channelDevice = channelDeviceInfo.getData();
        log.info("Obtain device video playback address - channel online status is{}", channelDevice.getChannelEnabled());
        // 通道禁用时抛出异常
        if (!channelDevice.getChannelEnabled()) {
            throw new MixException(BusinessErrorEnum.CHANNEL_DISABLE);
        }
        // 通道不在线时抛出异常
        if (channelDevice.getChannelStatus().intValue() != 1) {
            throw new MixException(BusinessErrorEnum.OPEN_CHANNEL_OFFLINE);
        }
        String flag = LiveStreamEnum.SELF.getCode();
        VideoHandleStrategy videoHandleStrategy = videoStrategyFactory.getVideoHandleStrategy(flag);
        // The strategy returns the raw recording list, which is then trimmed in place before it is
        // returned.
        DeviceRecordVo deviceRecordVo = videoHandleStrategy.handleDeviceRecording(deviceRecordBo);
        // 过滤 时间 为空的录像列表
        filterRecord(deviceRecordVo);

        return Result.success(deviceRecordVo);
    }

    /**
     * Entries with a null begin or end time are removed, and the total is reset to the number
     * kept. For example, five files with two missing an end time leave a list of three and a total
     * of 3. A null result or an empty list is left untouched.
     */
    private void filterRecord(DeviceRecordVo deviceRecordVo) {
        if(deviceRecordVo == null || CollectionUtil.isEmpty(deviceRecordVo.getRecordFiles())){
            return ;
        }

        List<DeviceRecordFileVo> list = deviceRecordVo.getRecordFiles().stream().filter(p -> p.getBeginTime() != null && p.getEndTime() != null).collect(Collectors.toList());
        deviceRecordVo.setRecordFiles(list);
        deviceRecordVo.setRecordFilesTotal(list.size());

    }

    @Override
    @BacktrackLogAnn(type = "select",resourceName = "mix-business")
    public Result<DeviceRecordPlayVo> deviceRecordingPlay(DeviceRecordPlayBo deviceRecordPlayBo) {
        // Playback uses the same enabled and status-1 checks as the recording list, but the
        // strategy's result is returned without filtering.
        ChannelDeviceInfoBo channelDeviceInfoBo = new ChannelDeviceInfoBo();
        channelDeviceInfoBo.setChannelId(deviceRecordPlayBo.getChannelId());
        Result<ChannelDeviceInfoVo> channelDeviceInfo = middleFeignClient.getChannelDeviceInfo(channelDeviceInfoBo);
        if (channelDeviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        ChannelDeviceInfoVo channelDevice = channelDeviceInfo.getData();
        log.info("Obtain device video playback address - channel online status is{}", channelDevice.getChannelEnabled());
        // 通道禁用时抛出异常
        if (!channelDevice.getChannelEnabled()) {
            throw new MixException(BusinessErrorEnum.CHANNEL_DISABLE);
        }
        // 通道不在线时抛出异常
        if (channelDevice.getChannelStatus().intValue() != 1) {
            throw new MixException(BusinessErrorEnum.OPEN_CHANNEL_OFFLINE);
        }
        String flag = LiveStreamEnum.SELF.getCode();
        VideoHandleStrategy videoHandleStrategy = videoStrategyFactory.getVideoHandleStrategy(flag);
        // The strategy builds the playback response from the request, and that response is
        // returned as it comes.
        DeviceRecordPlayVo deviceRecordPlayVo = videoHandleStrategy.handleDeviceRecordPlay(deviceRecordPlayBo);
        return Result.success(deviceRecordPlayVo);
    }
}
