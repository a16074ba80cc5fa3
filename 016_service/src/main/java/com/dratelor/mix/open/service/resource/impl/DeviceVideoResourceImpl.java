/*
 * Serves video lookups for a device channel: recordings kept on the device and on central storage,
 * and playback addresses for both. Each public method first resolves the channel from the device
 * serial and channel number through checkChannel, which throws unless a channel with a non-blank
 * id exists. It then applies its own guard, either a time span or the enabled flag, forwards the
 * request object to a Feign client, and turns selected downstream result codes into MixException
 * errors. The two device-storage methods also write the resolved channel id into the request and
 * pass the URL this service was called on as a referer argument.
 */
package com.dratelor.mix.open.service.resource.impl;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.video.DeviceRecordPlayBo;
import com.dratelor.mix.open.api.bo.video.DeviceVideoQueryBo;
import com.dratelor.mix.open.api.bo.video.platform.PlatformPlaybackBo;
import com.dratelor.mix.open.api.bo.video.platform.PlatformVideoQueryBo;
import com.dratelor.mix.open.api.resource.DeviceVideoResource;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.video.DeviceRecordPlayVo;
import com.dratelor.mix.open.api.vo.video.DeviceRecordVo;
import com.dratelor.mix.open.api.vo.video.platform.PlatformPlaybackVo;
import com.dratelor.mix.open.api.vo.video.platform.PlatformVideoQueryVo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.feign.DeviceVideoFeignClient;
import com.dratelor.mix.open.service.feign.MrsFeignClient;
import com.dratelor.mix.open.service.feign.PlatformVideoFeignClient;
import com.dratelor.mix.open.service.feign.VideoFeignClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 视频
 */
@RestController
public class DeviceVideoResourceImpl extends BaseController implements DeviceVideoResource {
    private static final Logger log = LoggerFactory.getLogger(DeviceVideoResourceImpl.class);

    private final DeviceVideoFeignClient deviceVideoFeignClient;
    private final PlatformVideoFeignClient platformVideoFeignClient;
    private final MrsFeignClient mrsFeignClient;
    /**
     * Used by checkChannel and by the second channel lookup in getPlatformRecordPlayBackByTime.
     */
    private final DeviceFeignClient deviceFeignClient;

    @Autowired
    private VideoFeignClient videoFeignClient;

    /**
     * Compared with LanguageTypeEnum.EN's value in checkChannel to choose English error text; any
     * other value gives the Chinese message.
     */
    @Value("${system.langange}")
    private String language;

    /**
     * 获取水印
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result getWatermarkConfig() {
        // The downstream result is passed through unchanged, with no code mapping.
        return videoFeignClient.getWatermarkConfig();
    }

    /**
     * 根据时间查询视频存储文件
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result<DeviceRecordVo> queryRecord(@Valid DeviceVideoQueryBo deviceVideoQueryBo, BindingResult bindingResult) {
        log.info("Obtained request parameters as->{}", JSON.toJSONString(deviceVideoQueryBo));
        //开始时间
        Date startTime = DateUtil.parse(deviceVideoQueryBo.getStartTime());
        //结束时间
        Date endTime = DateUtil.parse(deviceVideoQueryBo.getEndTime());
        // DateUtil.between in DateUnit.DAY counts whole days and drops the remainder, so a 47-hour
        // span gives 1 and passes, while a 48-hour span gives 2 and is rejected.
        long betweenDay = DateUtil.between(startTime, endTime, DateUnit.DAY);
        if (betweenDay > 1) {
            throw new MixException(BusinessErrorEnum.RANGE_EXCEEDS_1_DAYS);
        }

        // checkChannel throws rather than return without a channel, so the request is forwarded
        // with the resolved channel id.
        DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(deviceVideoQueryBo.getDeviceSn(), deviceVideoQueryBo.getChannelNum());
        log.info("The obtained device channel information is==={}", JSON.toJSONString(deviceChannelQueryVo));
        if (deviceChannelQueryVo != null) {
            deviceVideoQueryBo.setChannelId(deviceChannelQueryVo.getChannelId());
        }

        // This works only on a thread bound to an incoming web request; RequestContextHolder
        // throws an IllegalStateException otherwise.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        // 获取原始请求地址 referer
        String referer = String.valueOf(request.getRequestURL());
        log.info("Get video live stream - Get the referer address as{}", referer);

        // 将请求参数发送给业务模块
        log.info("The business module parameters for obtaining device recording requests are -> {}", JSON.toJSONString(deviceVideoQueryBo));
        Result<DeviceRecordVo> videoRecordVoResult = videoFeignClient.deviceRecording(deviceVideoQueryBo, referer);
        // 请求结果
        log.info("The business module returned the result of obtaining the device recording request as -> {}", JSON.toJSONString(videoRecordVoResult));

        // Code 3208 becomes NO_RECORD, 7525 becomes OPEN_CHANNEL_OFFLINE and 999 becomes
        // SERVICE_IS_BUSY; any other code, success or not, is returned to the caller as it came.
        if (videoRecordVoResult != null && videoRecordVoResult.getCode().intValue() == 3208) {
            throw new MixException(BusinessErrorEnum.NO_RECORD);
        } else if (videoRecordVoResult != null && videoRecordVoResult.getCode().intValue() == 7525) {
            throw new MixException(BusinessErrorEnum.OPEN_CHANNEL_OFFLINE);
        } else if (videoRecordVoResult != null && videoRecordVoResult.getCode().intValue() == 999) {
            throw new MixException(BusinessErrorEnum.SERVICE_IS_BUSY);
        }

        return videoRecordVoResult;
    }

    /**
     * Copies the raw channel number, not the resolved channel id, and the unparsed start and end
     * strings under lower-case keys.
     */
    private Map<String, Object> getParam(DeviceVideoQueryBo bo) {
        Map<String, Object> paramMap = new HashMap<>(5);
        paramMap.put("channelid", bo.getChannelNum());
        paramMap.put("starttime", bo.getStartTime());
        paramMap.put("endtime", bo.getEndTime());
        return paramMap;
    }

    /**
     * 根据时间获取设备视频回放地址
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result<DeviceRecordPlayVo> getRecordPlayBackByTime(@Valid DeviceRecordPlayBo videoPlaybackBo, BindingResult bindingResult) {
        //开始时间
        Date startTime = DateUtil.parse(videoPlaybackBo.getStartTime());
        //结束时间
        Date endTime = DateUtil.parse(videoPlaybackBo.getEndTime());
        // This uses the same whole-day count as queryRecord but with a 20-day ceiling: 20 days and
        // 23 hours gives 20 and passes, while 21 days gives 21 and fails.
        long betweenDay = DateUtil.between(startTime, endTime, DateUnit.DAY);
        if (betweenDay > 20) {
            throw new MixException(BusinessErrorEnum.RANGE_EXCEEDS_20_DAYS);
        }

        DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(videoPlaybackBo.getDeviceSn(),videoPlaybackBo.getChannelNum());
        log.info("The obtained device channel information is==={}",JSON.toJSONString(deviceChannelQueryVo));
        if(deviceChannelQueryVo != null ){
            videoPlaybackBo.setChannelId(deviceChannelQueryVo.getChannelId());
        }

        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        // 获取原始请求地址 referer
        String referer = String.valueOf(request.getRequestURL());
        log.info("Get video live stream - Get the referer address as{}", referer);

        // 将请求参数发送给业务模块
        log.info("The business module parameter for obtaining device video playback address request is -> {}", JSON.toJSONString(videoPlaybackBo));
        Result<DeviceRecordPlayVo> deviceRecordPlayVoResult = videoFeignClient.deviceRecordingPlay(videoPlaybackBo, referer);
        // 请求结果
        log.info("The business module returned the result of requesting a device video playback address\n -> {}", JSON.toJSONString(deviceRecordPlayVoResult));

        // Only 3208 and 7525 are mapped here; unlike queryRecord, a 999 code is returned to the
        // caller rather than thrown.
        if (deviceRecordPlayVoResult != null && deviceRecordPlayVoResult.getCode().intValue() == 3208) {
            throw new MixException(BusinessErrorEnum.NO_RECORD);
        } else if (deviceRecordPlayVoResult != null && deviceRecordPlayVoResult.getCode().intValue() == 7525) {
            throw new MixException(BusinessErrorEnum.OPEN_CHANNEL_OFFLINE);
        }
        return deviceRecordPlayVoResult;
    }


    /**
     * 根据时间查询中心存储视频文件
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result<PlatformVideoQueryVo> queryPlatformRecord(@Valid PlatformVideoQueryBo platformVideoQueryBo, BindingResult bindingResult) {

        // The channel is only checked here, not copied into the request, so platformVideoQueryBo
        // reaches mrsFeignClient with the serial and number it arrived with.
        DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(platformVideoQueryBo.getDeviceSn(), platformVideoQueryBo.getChannelNum());

        /** 判断通道是否不可用 **/
        if(!deviceChannelQueryVo.getChannelEnabled()){
            // A channel that exists but has its enabled flag false is refused before central
            // storage is queried.
            throw new MixException(BusinessErrorEnum.CHANNEL_DISABLE);
        }

        log.info("The obtained device channel information is==={}", JSON.toJSONString(deviceChannelQueryVo));

        Result<PlatformVideoQueryVo> platformVideoQueryVoResult = mrsFeignClient.queryRecord(platformVideoQueryBo);

        log.info("[By time - Query center storage of video files] Enter parameters：{},return is：{}", JSONObject.toJSONString(platformVideoQueryBo), JSONObject.toJSONString(platformVideoQueryVoResult));

        // In the central-storage methods, 3208 maps to OPEN_DEVICE_OFFLINE rather than to
        // NO_RECORD as in the device-storage methods.
        if(platformVideoQueryVoResult != null && platformVideoQueryVoResult.getCode().intValue() == 3208){
            throw new MixException(BusinessErrorEnum.OPEN_DEVICE_OFFLINE);
        }
        return platformVideoQueryVoResult;
    }

    /**
     * 根据时间获取中心存储视频回放地址
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    public Result<PlatformPlaybackVo> getPlatformRecordPlayBackByTime(@Valid PlatformPlaybackBo platformPlaybackBo, BindingResult bindingResult) {

        // checkChannel confirms that the channel exists with a non-blank id; the second lookup
        // below then reads the channel's enabled flag.
        DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(platformPlaybackBo.getDeviceSn(), platformPlaybackBo.getChannelNum());
        log.info("The obtained device channel information is==={}", JSON.toJSONString(deviceChannelQueryVo));

        BasicDeviceChannelQueryBo channelQueryBo = new BasicDeviceChannelQueryBo();
        channelQueryBo.setChannelNumber(platformPlaybackBo.getChannelNum().toString());
        channelQueryBo.setDeviceSn(platformPlaybackBo.getDeviceSn());

        Result<DeviceChannelQueryVo> deviceChannelQueryVoResult  = deviceFeignClient.queryDeviceChannelBySnAndNumber(channelQueryBo);
        // The lookup passes only with the success code and non-null data, and a failure of either
        // gives DEVICE_OR_CHANNEL_DOES_NOT_EXIST; a channel found but disabled gives
        // CHANNEL_DISABLE instead.
        if(deviceChannelQueryVoResult.getCode().intValue() == BusinessErrorEnum.SUCCESS.getCode() && deviceChannelQueryVoResult.getData() != null){
            DeviceChannelQueryVo data = deviceChannelQueryVoResult.getData();
            log.info("Channel status is----------------------------->{}",data.getChannelEnabled());
            if(!data.getChannelEnabled()){
                throw new MixException(BusinessErrorEnum.CHANNEL_DISABLE);
            }
        }else {
            throw new MixException(BusinessErrorEnum.DEVICE_OR_CHANNEL_DOES_NOT_EXIST);
        }

        // The request goes out as it arrived, without a channel id set on it.
        Result<PlatformPlaybackVo> callBackByTime = platformVideoFeignClient.getCallBackByTime(platformPlaybackBo);

        log.info("[By time - Query center storage video playback address] Enter parameter：{},return is ：{}", JSONObject.toJSONString(platformPlaybackBo), JSONObject.toJSONString(callBackByTime));
        // As in queryPlatformRecord, 3208 maps to OPEN_DEVICE_OFFLINE, and every other code is
        // returned as is.
        if(callBackByTime != null && callBackByTime.getCode().intValue() == 3208){
            throw new MixException(BusinessErrorEnum.OPEN_DEVICE_OFFLINE);
        }

        return callBackByTime;
    }



    /**
     * 校验通道是否存在
     */

    private DeviceChannelQueryVo checkChannel(String deviceSn,Integer channelNum){
        // Returns the channel only when the result, its data and a non-blank channel id are all
        // present and the code equals Result.success()'s code. Every other outcome throws
        // NO_CHANNEL's code with a message naming the serial and number, so callers never receive
        // null.
        BasicDeviceChannelQueryBo queryBo = new BasicDeviceChannelQueryBo();
        // The Integer channel number is sent as text, so 3 becomes "3".
        queryBo.setChannelNumber(channelNum+"");
        queryBo.setDeviceSn(deviceSn);
        Result<DeviceChannelQueryVo> result = deviceFeignClient.queryDeviceChannelBySnAndNumber(queryBo);
        if(result != null
                && result.getData()!= null
                &&  Result.success().getCode().equals(result.getCode())
                && !StrUtil.isBlank(result.getData().getChannelId())){
            return result.getData();
        }else {
            // The configured language picks the message text only; the error code is NO_CHANNEL's
            // in both branches.
            if (language.equals(LanguageTypeEnum.EN.getValue())) {
                throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), "No device number exists："+ deviceSn + "，Channel number："+channelNum+"Channel");
            }else {
                throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), "不存在设备号：" + deviceSn + "，通道号："+channelNum+"的通道");
            }
        }

    }


    /**
     * Spring injects these four clients through this constructor, while videoFeignClient is
     * injected into its field separately.
     */
    @Autowired
    public DeviceVideoResourceImpl(DeviceVideoFeignClient deviceVideoFeignClient, PlatformVideoFeignClient platformVideoFeignClient, MrsFeignClient mrsFeignClient, DeviceFeignClient deviceFeignClient) {
        this.deviceVideoFeignClient = deviceVideoFeignClient;
        this.platformVideoFeignClient = platformVideoFeignClient;
        this.mrsFeignClient = mrsFeignClient;
        this.deviceFeignClient = deviceFeignClient;
    }
}
