/*
 * Serves live preview requests. checkChannel first turns the device SN and channel number into a
 * channel id through the device service, and throws if no such channel exists. The request, with
 * that channel id filled in, then goes to the video service, with the current request URL passed
 * as the referer. Three specific codes from the video service become MixExceptions. Any other
 * result, including other failures, is returned to the caller as it is.
 */
package com.dratelor.mix.open.service.resource.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.live.LiveStreamBo;
import com.dratelor.mix.open.api.resource.VideoLiveResource;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.live.LiveStreamVo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.feign.VideoFeignClient;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description: 视频实时（预览）
 */
@Slf4j
@RestController
public class VideoLiveResourceImpl extends BaseController implements VideoLiveResource {

    /**
     * Set through the constructor, while videoFeignClient is field-injected.
     */
    private final DeviceFeignClient deviceFeignClient;

    @Autowired
    private VideoFeignClient videoFeignClient;

    /**
     * Read from the property key spelled "system.langange". checkChannel compares it with
     * LanguageTypeEnum.EN's value to choose between the English and Chinese error text.
     */
    @Value("${system.langange}")
    private String language;

    /**
     * 获取视频实时预览流（握手协议）
     *
     * @param liveStreamBo
     * @param bindingResult
     * @return
     */
    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result<LiveStreamVo> liveStream(@Valid LiveStreamBo liveStreamBo, BindingResult bindingResult) {
        //根据设备号和通道号查询设备id
        DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(liveStreamBo.getDeviceSn(), liveStreamBo.getChannelNum());
        log.info("The obtained device channel information is==={}", JSON.toJSONString(deviceChannelQueryVo));
        // checkChannel either returns non-null data with a non-blank channel id or throws, so the
        // channel id is set before the video call.
        if (deviceChannelQueryVo != null) {
            liveStreamBo.setChannelId(deviceChannelQueryVo.getChannelId());
        }

        // currentRequestAttributes throws IllegalStateException when no request is bound to the
        // current thread.
        HttpServletRequest request = ((ServletRequestAttributes) (RequestContextHolder
                .currentRequestAttributes())).getRequest();  //首先获取HttpServletRequest
        // getRequestURL gives the scheme, host, port and path without the query string.
        String referer = String.valueOf(request.getRequestURL());
        log.info("Get video live stream - Get the referer address as{}", referer);
        log.info("The business module parameters for obtaining video live streaming requests are -> {}", liveStreamBo);
        Result<LiveStreamVo> liveStreamVoResult = videoFeignClient.liveStream(liveStreamBo, referer);
        log.info("The business module returned the result of obtaining the video live stream request, which is -> {}", JSON.toJSONString(liveStreamVoResult));
        // Code 3208 maps to OPEN_DEVICE_OFFLINE, 7013 to OPEN_CHANNEL_OFFLINE and 7014 to
        // CHANNEL_DISABLE. A null result is returned as null.
        if (liveStreamVoResult!=null && liveStreamVoResult.getCode().intValue() == 3208) {
            throw new MixException(BusinessErrorEnum.OPEN_DEVICE_OFFLINE);
        }
        if (liveStreamVoResult!=null && liveStreamVoResult.getCode().intValue() == 7013) {
            throw new MixException(BusinessErrorEnum.OPEN_CHANNEL_OFFLINE);
        }
        if (liveStreamVoResult!=null && liveStreamVoResult.getCode().intValue() == 7014) {
            throw new MixException(BusinessErrorEnum.CHANNEL_DISABLE);
        }
        return liveStreamVoResult;
    }

    /**
     * 校验设备是否存在
     * @param deviceSn
     * @param channelNum
     * @return
     */
    private DeviceChannelQueryVo checkChannel(String deviceSn, Integer channelNum) {
        BasicDeviceChannelQueryBo queryBo = new BasicDeviceChannelQueryBo();
        //设置通道号
        queryBo.setChannelNumber(channelNum + "");
        queryBo.setDeviceSn(deviceSn);
        //调用服务
        Result<DeviceChannelQueryVo> result = deviceFeignClient.queryDeviceChannelBySnAndNumber(queryBo);
        // The lookup counts as found only when the result and its data are non-null, the code
        // equals the default success code, and the channel id is not blank.
        if (result != null && result.getData() != null
                && Result.success().getCode().equals(result.getCode()) && !StrUtil.isBlank(result.getData().getChannelId())) {
            return result.getData();
        } else if (language.equals(LanguageTypeEnum.EN.getValue())){
            throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), "No device number exists：" + deviceSn + "，Channel number：" + channelNum + "Channel");
        }else {
            throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), "不存在设备号：" + deviceSn + "，通道号：" + channelNum + "的通道");
        }
    }

    /**
     * Spring supplies the DeviceFeignClient through this constructor.
     */
    @Autowired
    public VideoLiveResourceImpl(DeviceFeignClient deviceFeignClient) {
        this.deviceFeignClient = deviceFeignClient;
    }
}
