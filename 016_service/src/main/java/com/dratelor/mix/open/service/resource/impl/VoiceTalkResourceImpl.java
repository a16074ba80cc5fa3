/*
 * Exposes three voice-intercom operations on a device channel (start, talk and stop) and forwards
 * each one to the video service through VideoFeignClient. Every operation first turns the caller's
 * device serial number and channel number into an internal channel id with checkChannel.
 * checkChannel asks the device service through DeviceFeignClient and throws a business exception
 * when no channel matches, so the video service is never called for an unknown channel. The video
 * service's Result is handed back unchanged, whether it reports success or failure. The talk and
 * stop requests carry a token, which is forwarded exactly as received.
 */
package com.dratelor.mix.open.service.resource.impl;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.bo.voice.PtzTokenStartBo;
import com.dratelor.mix.open.api.bo.voice.PtzTokenStopBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomControlBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomControlStartBo;
import com.dratelor.mix.open.api.bo.voice.PtzVoiceIntercomControlStopBo;
import com.dratelor.mix.open.api.resource.VoiceTalkResource;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.api.vo.voice.PtzTokenVo;
import com.dratelor.mix.open.api.vo.voice.VoiceIntercomVo;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.feign.VideoFeignClient;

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
 * @Description: 视频接口
 */
@RestController
public class VoiceTalkResourceImpl extends BaseController implements VoiceTalkResource {

	private final static Logger log = LoggerFactory.getLogger(VoiceTalkResourceImpl.class);


	/**
	 * Resolves a device serial and channel number to a channel record; only checkChannel uses it.
	 */
	private final DeviceFeignClient deviceFeignClient;

	/**
	 * Receives every start, talk and stop call once the channel id is known.
	 */
	private final VideoFeignClient videoFeignClient;

	/**
	 * Compared with the value of LanguageTypeEnum.EN to choose between the English and the Chinese
	 * text of the missing-channel error; any other value gives Chinese.
	 */
	@Value("${system.langange}")
	private String language;

	/**************************************************************************
	 * Function:check channel number and device sn be valid
	 * Parameter:param deviceSn
	 * Parameter:param channelNumr
	 * Return:DeviceChannelQueryVo
	 **************************************************************************/

	private DeviceChannelQueryVo checkChannel(String deviceSn, Integer channelNumr) {
		BasicDeviceChannelQueryBo queryBo = new BasicDeviceChannelQueryBo();
		// The channel number is sent as a string, and a null number becomes the text "null"
		// through concatenation.
		queryBo.setChannelNumber(channelNumr + "");
		queryBo.setDeviceSn(deviceSn);
		Result<DeviceChannelQueryVo> result = deviceFeignClient.queryDeviceChannelBySnAndNumber(queryBo);
		// A channel counts as found only if all four conditions hold: a response exists, it has
		// data, its code equals the code of Result.success(), and the channel id is not blank. A
		// successful response with a blank id still throws NO_CHANNEL.
		if (result != null && result.getData()!=null && Result.success().getCode().equals(result.getCode()) && !StrUtil.isBlank(result.getData().getChannelId())) {
			return result.getData();
		} else {
			// Both branches throw the same NO_CHANNEL code; only the message language differs.
			if (language.equals(LanguageTypeEnum.EN.getValue())) {
				throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), "No device number exists：" + deviceSn + "，Channel number：" + channelNumr + "Channel");
			}
			throw new MixException(BusinessErrorEnum.NO_CHANNEL.getCode(), "不存在设备号：" + deviceSn + "，通道号：" + channelNumr + "的通道");
		}
	}

	


	/**************************************************************************
	 * Function:obtain the ptz control token captured by the video one
	 * Parameter:param ptzTokenStartBo
	 * Return:Result<PtzTokenVo>
	 **************************************************************************/

	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-open")
	public Result<PtzTokenVo> voiceIntercomControlStart(@Valid PtzTokenStartBo ptzTokenStartBo, BindingResult bindingResult) {
		DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(ptzTokenStartBo.getDeviceSn(), ptzTokenStartBo.getChannelNum());
		PtzVoiceIntercomControlStartBo ptzVoiceIntercomControlStartBo = new PtzVoiceIntercomControlStartBo();
		// Only the resolved channel id is sent, so the serial number and channel number never
		// reach the video service.
		ptzVoiceIntercomControlStartBo.setChannelId(deviceChannelQueryVo.getChannelId());
		//Control with feign application calls
		Result<PtzTokenVo> ptzTokenVoResult = videoFeignClient.voiceIntercomControlStart(ptzVoiceIntercomControlStartBo);
		return ptzTokenVoResult;
	}

	/**************************************************************************
	 * Function:Start talking
	 * Parameter:param ptzVoiceIntercomBo
	 * Return:Result<VoiceIntercomVo>
	 **************************************************************************/

	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-open")
	public Result<VoiceIntercomVo> voiceIntercom(@Valid PtzVoiceIntercomBo ptzVoiceIntercomBo, BindingResult bindingResult) {
		// The video service receives the URL of this incoming request as referer, not its Referer
		// header; currentRequestAttributes throws IllegalStateException when no request is bound
		// to the current thread.
		HttpServletRequest req = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
		String referer = String.valueOf(req.getRequestURL());
		DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(ptzVoiceIntercomBo.getDeviceSn(), ptzVoiceIntercomBo.getChannelNum());
		PtzVoiceIntercomControlBo ptzVoiceIntercomControlBo = new PtzVoiceIntercomControlBo();
		ptzVoiceIntercomControlBo.setChannelId(deviceChannelQueryVo.getChannelId());
		// Token and protocol are copied unchanged from the caller; only the channel id is
		// substituted.
		ptzVoiceIntercomControlBo.setToken(ptzVoiceIntercomBo.getToken());
		ptzVoiceIntercomControlBo.setProtocol(ptzVoiceIntercomBo.getProtocol());
		//Control with feign application calls
		Result<VoiceIntercomVo> voiceIntercomVoResult = videoFeignClient.voiceIntercom(ptzVoiceIntercomControlBo, referer);
		return voiceIntercomVoResult;
	}



	/**************************************************************************
	 * Function:finish talking
	 * Parameter:param ptzTokenStopBo
	 * Return:Result<Object>
	 **************************************************************************/

	@Override
	@BacktrackLogAnn(type = "other", resourceName = "mix-open")
	public Result<Object> voiceIntercomControlStop(@Valid PtzTokenStopBo ptzTokenStopBo, BindingResult bindingResult) {
		DeviceChannelQueryVo deviceChannelQueryVo = checkChannel(ptzTokenStopBo.getDeviceSn(), ptzTokenStopBo.getChannelNum());
		PtzVoiceIntercomControlStopBo ptzVoiceIntercomControlStopBo = new PtzVoiceIntercomControlStopBo();
		ptzVoiceIntercomControlStopBo.setChannelId(deviceChannelQueryVo.getChannelId());
		// Stop needs the same channel id plus the caller's token, and no protocol is sent.
		ptzVoiceIntercomControlStopBo.setToken(ptzTokenStopBo.getToken());
		//Control with feign application calls
		Result<Object> result = videoFeignClient.voiceIntercomControlStop(ptzVoiceIntercomControlStopBo);
		return result;
	}

	/**
	 * Constructor injection lets both Feign client fields be final, while language is filled by
	 * field injection.
	 */
	@Autowired
	public VoiceTalkResourceImpl(DeviceFeignClient deviceFeignClient, VideoFeignClient videoFeignClient) {
		this.deviceFeignClient = deviceFeignClient;
		this.videoFeignClient = videoFeignClient;
	}
}
