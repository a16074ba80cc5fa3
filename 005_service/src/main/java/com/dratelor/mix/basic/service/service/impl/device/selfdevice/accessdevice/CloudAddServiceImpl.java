/*
 * Adds a device through the DMS remote service for the PRIVATE protocol add method, the only
 * add-method code getInstance reports. addBasicDevice first checks the request against the
 * CloudSingleAdd validation group. It then makes three DMS calls through passDmsFeign in a fixed
 * order: device info by serial number, verification-code check, and video channel list. Each
 * failed step throws a MixException before the next call. The device record is built from the DMS
 * device info plus fields copied from the request. initChannleInfo then merges default and
 * DMS-reported channels into the request's channel list, and the channel count is taken from that
 * list; the device is returned without being stored here.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONUtil;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.basic.api.bo.device.BasicChannelBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.bo.device.DeviceValidateFactory;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.api.constant.StatusEnum;
import com.dratelor.mix.basic.bo.CheckVerificationCodeValidBo;
import com.dratelor.mix.basic.bo.GetDeviceInfoBo;
import com.dratelor.mix.basic.bo.GetDeviceVideoChannelsBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.feign.util.PaasSendCmdUtil;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy.DeviceAddService;
import com.dratelor.mix.basic.vo.CheckVerificationCodeValidVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.GetDeviceInfoVo;
import com.dratelor.mix.basic.vo.GetDeviceVideoChannelsVo;
import com.dratelor.mix.basic.vo.VideoChannel;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;
import javax.validation.ValidatorFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 云添加
 */
@Service
public class CloudAddServiceImpl implements DeviceAddService {

    private static final Logger log = LoggerFactory.getLogger(CloudAddServiceImpl.class);

    /**
     * Remote client used for all three DMS lookups in addBasicDevice: device info,
     * verification-code validity and video channels.
     */
    @Autowired
    PassDmsFeign passDmsFeign;
    /**
     * Supplies the Bean Validation validator that addBasicDevice runs with the CloudSingleAdd
     * group.
     */
    @Autowired
    ValidatorFactory validatorFactory;
    @Lazy
    @Autowired
    DeviceService deviceService;
    @Autowired
    PassDcgmFeign passDcgmFeign;
    @Autowired
    PaasSendCmdUtil CMDUtil;



    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        // Only constraints tagged with the CloudSingleAdd group are checked, so constraints in
        // other groups on BasicDeviceBo are ignored for this add method.
        Set<ConstraintViolation<BasicDeviceBo>> validate = validatorFactory.getValidator().validate(basicDeviceBo, DeviceValidateFactory.CloudSingleAdd.class);
        // Each violation's property path and rejected value is logged, because the exception
        // thrown below carries only a generic parameter-format code.
        for (ConstraintViolation<BasicDeviceBo> basicDeviceBoConstraintViolation : validate) {
            log.info("msg:{},value:{}", basicDeviceBoConstraintViolation.getPropertyPath().toString(), basicDeviceBoConstraintViolation.getInvalidValue());
        }
        if (CollectionUtil.isNotEmpty(validate)) {
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }

        // 根据设备sn 获取设备信息 DMS (设备是否在线 厂商 设备拥有通道数等)
        log.info("Obtain the device sn:{}", basicDeviceBo.getSn());
        // The lookup is keyed only by the request's serial number, and the returned Result is read
        // directly without a null check of its own.
        Result<GetDeviceInfoVo> deviceInfo = passDmsFeign.getDeviceInfo(new GetDeviceInfoBo(basicDeviceBo.getSn()));
        log.info("Device sn:{},Get information:{}", basicDeviceBo.getSn(),JSONUtil.toJsonStr(deviceInfo));
        GetDeviceInfoVo deviceInfoData = deviceInfo.getData();

        if (null == deviceInfoData) {
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }
        // A missing online state is handled the same as the OFFLINE code, so only a device
        // reported in another state gets past this check.
        Integer online_state = deviceInfoData.getOnline_state();
        if(null == online_state || StatusEnum.OFFLINE.getCode().equals(online_state)) {
            throw new MixException(BusinessErrorEnum.DEVICE_OFFLINE);
        }

        // 复制需要的参数
        BasicDevice basicDevice = new BasicDevice(deviceInfoData);
        basicDevice.setAreaId(basicDeviceBo.getAreaId());
        basicDevice.setTag(basicDeviceBo.getTag());
        basicDevice.setManufacturer(basicDeviceBo.getManufacturer());
        basicDevice.setAddingMethod(basicDeviceBo.getAddingMethod());
        basicDevice.setLatitude(basicDeviceBo.getLatitude());
        basicDevice.setLongitude(basicDeviceBo.getLongitude());
        basicDevice.setExtend(basicDeviceBo.getExtend());
        basicDevice.setRemark(basicDeviceBo.getRemark());
        // The verification code supplied in the request is stored as the device's login password.
        basicDevice.setLoginPassword(basicDeviceBo.getValidateCode());
        // A null or blank intranet value falls back to the INTRANET_WLAN code, and any non-blank
        // value is kept as given.
        basicDevice.setIntranet(StrUtil.isBlank(basicDeviceBo.getIntranet()) ? DeviceEnum.INTRANET_WLAN.getCode() : basicDeviceBo.getIntranet());

        /**
         * 设备校验码认证
         */
        CheckVerificationCodeValidBo checkVerificationCodeValidBo = new CheckVerificationCodeValidBo(basicDeviceBo.getSn(), basicDeviceBo.getValidateCode());
        log.info("Device verification code sn:{}", basicDeviceBo.getSn());
        // The code check runs only after the device is known to exist and be online; if it fails,
        // the BasicDevice built above is discarded with the exception.
        Result<CheckVerificationCodeValidVo> checkVerificationCodeValidVoResult = passDmsFeign.checkVerificationCodeValid(checkVerificationCodeValidBo);
        log.info("Device sn:{}, verification code result:{}", basicDeviceBo.getSn(),JSONUtil.toJsonStr(checkVerificationCodeValidVoResult));

        // Missing data is reported as an upstream server error, while a present but invalid result
        // is reported as a validation failure.
        if (checkVerificationCodeValidVoResult.getData() == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if(!checkVerificationCodeValidVoResult.getData().isValid()) {
            throw new MixException(BusinessErrorEnum.VALIDATION_FAILED);
        }

        //获取设备通道信息
        GetDeviceVideoChannelsBo deviceVideoChannelsBo = new GetDeviceVideoChannelsBo(basicDeviceBo.getSn());
        log.info("Querying device channel information:{}", JSONUtil.toJsonStr(deviceVideoChannelsBo));
        Result<GetDeviceVideoChannelsVo> videoChannelsVoResult = passDmsFeign.getDeviceVideoChannels(deviceVideoChannelsBo);
        log.info("Device sn:{}, indicates the result of the device channel information:{}", basicDeviceBo.getSn(),JSONUtil.toJsonStr(videoChannelsVoResult));

        if (videoChannelsVoResult == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }

        // A non-success code from DMS is rethrown with DMS's own code and message, so the caller
        // sees the remote reason rather than a local error code.
        if (videoChannelsVoResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(videoChannelsVoResult.getCode(), videoChannelsVoResult.getMsg());
        }

        //通道的初始化
        initChannleInfo(basicDeviceBo, videoChannelsVoResult);
        // The count is taken from the list initChannleInfo leaves on the request, not from the
        // requested count; for example, 4 requested and 6 reported by DMS gives 6.
        basicDevice.setVideoInputChannelCount(basicDeviceBo.getBasicDeviceVideoChannelBos().size());

        return basicDevice;
    }

    /**
     * 通道的初始化
     */
    private void initChannleInfo(BasicDeviceBo basicDeviceBo,Result<GetDeviceVideoChannelsVo> videoChannelsVoResult) {

        // Holds the default channels; it stays empty when no positive channel count was requested.
        List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos = CollectionUtil.newArrayList();
        // 设备默认的通道数量
        if (basicDeviceBo.getVideoInputChannelCount() != null && basicDeviceBo.getVideoInputChannelCount() > 0) {
            BasicDeviceVideoChannelBo basicDeviceVideoChannelBo = null;
            // For a count of 3 and a device name of cam, this builds channels with serial numbers
            // 0, 1 and 2 named cam0, cam1 and cam2, each with UNDEFINE status and the current user
            // as creator.
            for (int i = 0; i < basicDeviceBo.getVideoInputChannelCount(); i++) {
                basicDeviceVideoChannelBo = new BasicDeviceVideoChannelBo();
                basicDeviceVideoChannelBo.setSerialNumber(i);
                basicDeviceVideoChannelBo.setRealName(basicDeviceBo.getName() + i);
                basicDeviceVideoChannelBo.setName(basicDeviceVideoChannelBo.getRealName());
                basicDeviceVideoChannelBo.setChannelStatus(StatusEnum.UNDEFINE.getCode());
                basicDeviceVideoChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceVideoChannelBos.add(basicDeviceVideoChannelBo);
            }
            // The request's channel list is replaced only when defaults were built; otherwise the
            // list the request already carried is left as it was.
            basicDeviceBo.setBasicDeviceVideoChannelBos(basicDeviceVideoChannelBos);
        }

        // 设备绑定之后的通道数量
        if (videoChannelsVoResult.getData() != null && CollectionUtil.isNotEmpty(videoChannelsVoResult.getData().getVideo_channels())) {
            List<VideoChannel> video_channels = videoChannelsVoResult.getData().getVideo_channels();
            // Each DMS channel becomes a channel object built from its id, name, ability and
            // state.
            List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelList = video_channels.stream().map(f -> new BasicDeviceVideoChannelBo(f.getChannel_id(), f.getChannel_name(), f.getChannel_ability(), f.getChannel_state())).collect(Collectors.toList());
            // When DMS reports at least as many channels as there are defaults, including when no
            // defaults were built, the DMS list replaces the defaults entirely.
            if(basicDeviceVideoChannelList.size() >= basicDeviceVideoChannelBos.size()) {
                basicDeviceBo.setBasicDeviceVideoChannelBos(basicDeviceVideoChannelList);
            } else {
                // subList is a live view of the defaults from the index equal to the DMS channel
                // count to the end, so defaults before that index are dropped; addAll appends the
                // DMS channels to this view and to the list behind it.
                List<BasicDeviceVideoChannelBo> subList = basicDeviceVideoChannelBos.subList(basicDeviceVideoChannelList.size(), basicDeviceVideoChannelBos.size());
                subList.addAll(basicDeviceVideoChannelList);
                // The TreeSet keyed by serial number sorts the merged channels and keeps only the
                // first entry for each serial, so a default beats a DMS channel with the same
                // serial. For example, with 4 defaults (serials 0 to 3) and 2 DMS channels, the
                // view holds defaults 2 and 3 followed by the DMS entries; if those carry serials
                // 0 and 1, the result is 0 and 1 from DMS, then 2 and 3 from the defaults.
                basicDeviceBo.setBasicDeviceVideoChannelBos(subList.stream()
                        .collect(Collectors.collectingAndThen(Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(BasicChannelBo::getSerialNumber))), ArrayList::new)));
            }
        }
    }

    @Override
    public List<Integer> getInstance() {
        // PRIVATE's add-method code is the only value this strategy reports.
        Integer addMethod = ProtocolAddMethodEnum.PRIVATE.getAddMethod();
        return Arrays.asList(addMethod);
    }

    @Override
    public boolean editBasicDevice(BasicDeviceBo basicDeviceBo) {
        return true;
    }

    @Override
    public Result<DeletetDeviceResult> deleteDevice(String sn,int addingMethod){

        return null;
    }

    /**
     * 设备参数生成
     */
    private String getDevParam(BasicDeviceBo bo){
        Map<String,Object> paramMap = new LinkedHashMap<>();

        paramMap.put("bDiscoverable",true);
        paramMap.put("hostname",bo.getName());
        paramMap.put("name",bo.getName());
        paramMap.put("rebootDay","never");
        paramMap.put("rebootHour",0);
        paramMap.put("syslanguage","chinese");

        return JSONObject.toJSONString(paramMap);
    }

    /**
     * 通道参数生成
     */
    private String getChannelParam(BasicDeviceVideoChannelBo basicDeviceVideoChannelBo){
        Map<String,Object> paramMap = new LinkedHashMap<>();

        Map<String,Object> attr = new LinkedHashMap<>();

        attr.put("bShowOSD",true);
        attr.put("timeFormat","YYYY-MM-DD hh:mm:ss");
        attr.put("position","left_top");
        attr.put("timePos","left_top");
        attr.put("channelName",basicDeviceVideoChannelBo.getName());
        attr.put("bOsdInvColEn",false);
        attr.put("bLargeOSD",false);
        attr.put("bEnableAlarmFlicker",false);

        paramMap.put("channelid",basicDeviceVideoChannelBo.getSerialNumber());
        paramMap.put("attr",attr);


        return JSONObject.toJSONString(paramMap);
    }
}
