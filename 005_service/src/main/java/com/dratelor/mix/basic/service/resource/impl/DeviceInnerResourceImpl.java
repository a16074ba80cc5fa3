/*
 * Internal REST endpoints for devices. Most hand their bo to DeviceService and wrap its answer in
 * a success Result. deleteAll builds a delete request covering every stored device and sends it
 * through DgmDeviceOperationFeign. getDeviceInfoByXws calls PassDmsFeign twice, first for device
 * info and then for video channels, in that order. It turns a non-success remote code into a
 * MixException before combining the two payloads.
 */
package com.dratelor.mix.basic.service.resource.impl;

import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.basic.api.bo.IdsBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.basic.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.basic.api.bo.device.FindChannelListBo;
import com.dratelor.mix.basic.api.bo.device.GBDeviceBo;
import com.dratelor.mix.basic.api.bo.device.QueryChannelsBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByConnectCodeBo;
import com.dratelor.mix.basic.api.bo.device.QuerySnByRealSnBo;
import com.dratelor.mix.basic.api.bo.device.ServerInforBo;
import com.dratelor.mix.basic.api.bo.device.XwsDeviceBo;
import com.dratelor.mix.basic.api.resource.DeviceInnerResource;
import com.dratelor.mix.basic.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.basic.bo.GetDeviceInfoBo;
import com.dratelor.mix.basic.bo.GetDeviceVideoChannelsBo;
import com.dratelor.mix.basic.bo.PassDeviceDeleteListBo;
import com.dratelor.mix.basic.feign.DgmDeviceOperationFeign;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.service.model.dict.BasicDictItem;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.DictService;
import com.dratelor.mix.basic.vo.GetDeviceInfoVo;
import com.dratelor.mix.basic.vo.GetDeviceVideoChannelsVo;
import com.dratelor.mix.basic.vo.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DeviceInnerResourceImpl implements DeviceInnerResource {

    private static final Logger log = LoggerFactory.getLogger(DeviceInnerResourceImpl.class);

    @Autowired
    private PassDmsFeign passDmsFeign;

    @Autowired
    private DgmDeviceOperationFeign dgmDeviceOperationFeign;

    @Autowired
    private DictService dictService;

    @Autowired
    private DeviceService deviceService;

    /**
     * Sends every stored device to the remote delete in a single request and returns the remote
     * call's Result directly, so its code reaches the caller.
     */
    @PostMapping("delete_all")
    @Transactional
    public Result deleteAll() {
        // The addingMethod dictionary supplies the access protocol name for each device.
        List<BasicDictItem> dictItems = dictService.getDictItem("addingMethod");
        // Collectors.toMap throws IllegalStateException if two dict items share a code, and
        // NullPointerException if a nameEn is null.
        Map<String, String> dictMap = dictItems.stream().collect(Collectors.toMap(BasicDictItem::getCode, BasicDictItem::getNameEn));
        // An empty QueryWrapper applies no condition, so every device row is read.
        List<PassDeviceDeleteListBo.PassDeviceDeleteBo> deviceList = deviceService.list(new QueryWrapper<>()).stream().map(
                basicDevice -> {
                    PassDeviceDeleteListBo.PassDeviceDeleteBo deviceDeleteBo = new PassDeviceDeleteListBo.PassDeviceDeleteBo();
                    // The code is looked up by its string form; for example, a value of 1 is
                    // looked up as "1". A code with no dictionary entry leaves accessProto null.
                    deviceDeleteBo.setAccessProto(dictMap.get(String.valueOf(basicDevice.getAddingMethod())));
                    deviceDeleteBo.setDeviceSn(basicDevice.getSn());
                    return deviceDeleteBo;
                }
        ).collect(Collectors.toList());
        PassDeviceDeleteListBo passDeviceDeleteListBo = new PassDeviceDeleteListBo();
        passDeviceDeleteListBo.setDeviceList(deviceList);

        return dgmDeviceOperationFeign.deleteDevice(passDeviceDeleteListBo);
    }

    @Override
    public Result queryDeviceByDeviceSn(@Valid BasicDeviceChannelQueryBo queryBo) {
        return Result.success(deviceService.queryDeviceByDeviceSn(queryBo));
    }

    @Override
    public Result getDeviceInfoByXws(XwsDeviceBo xwsDeviceBo) {
        // The info call must succeed before the channel call is made, so a device without info
        // never reaches the channel query.
        log.info("Obtain the device sn:{}", xwsDeviceBo.getDeviceSn());
        Result<GetDeviceInfoVo> deviceInfo = passDmsFeign.getDeviceInfo(new GetDeviceInfoBo(xwsDeviceBo.getDeviceSn()));
        log.info("Device sn:{}, obtain information:{}", xwsDeviceBo.getDeviceSn(), JSONUtil.toJsonStr(deviceInfo));
        // A non-success info code stops here. The remote code 4002 becomes DEVICE_NOT_EXIST, and
        // any other code is rethrown with the remote code and message.
        if (deviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            if (deviceInfo.getCode() == 4002) {
                throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
            }
            throw new MixException(deviceInfo.getCode(), deviceInfo.getMsg());
        }
        GetDeviceInfoVo deviceInfoData = deviceInfo.getData();
        // A success response with no data is treated as missing data.
        if (null == deviceInfoData) {
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }
        GetDeviceVideoChannelsBo deviceVideoChannelsBo = new GetDeviceVideoChannelsBo(xwsDeviceBo.getDeviceSn());
        log.info("Querying device channel information:{}", JSONUtil.toJsonStr(deviceVideoChannelsBo));
        Result<GetDeviceVideoChannelsVo> videoChannelsVoResult = passDmsFeign.getDeviceVideoChannels(deviceVideoChannelsBo);
        log.info("Device sn:{}, device channel information Result:{}", xwsDeviceBo.getDeviceSn(), JSONUtil.toJsonStr(videoChannelsVoResult));
        // A null channel Result maps to BASE_TOP_SERVER, and a non-success code below is rethrown
        // with the remote code and message.
        if (videoChannelsVoResult == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if (videoChannelsVoResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(videoChannelsVoResult.getCode(), videoChannelsVoResult.getMsg());
        }
        // Channel data is not null-checked, so a success with no data still builds the combined
        // view with null channels.
        QueryDeviceInfoByXwsVo result = new QueryDeviceInfoByXwsVo(deviceInfoData, videoChannelsVoResult.getData());
        return Result.success(result);
    }

    @Override
    public Result selectSnByRealSn(QuerySnByRealSnBo querySnByRealSnBo) {
        return Result.success(deviceService.selectSnByRealSn(querySnByRealSnBo));
    }

    @Override
    public Result getChannelList(QueryChannelsBo queryChannelsBo) {
        return Result.success(deviceService.getChannelList(queryChannelsBo));
    }

    @Override
    public Result getChannels(QueryChannelsBo queryChannelsBo) {
        return Result.success(deviceService.getChannels(queryChannelsBo));
    }

    @Override
    public Result getChannelDeviceInfo(@Valid ChannelDeviceInfoBo channelDeviceInfoBo) {
        // Only the channel id is taken from the bo for the lookup.
        return Result.success(deviceService.selectChannelDeviceInfoByChannelId(channelDeviceInfoBo.getChannelId()));
    }

    @Override
    public Result findChannelList(@Valid FindChannelListBo bo) {
        return Result.success(deviceService.findChannelList(bo));
    }

    @Override
    public Result findChannelListByIds(@Valid IdsBo idBos) {
        // All ids from the bo are looked up in one service call.
        return Result.success(deviceService.selectChannelDeviceInfoByChannelIds(idBos.getIds()));
    }

    @Override
    public Result<List<ChannelDeviceInfoVo>> getIdcId(@Valid ServerInforBo serverInforBo) {
        // This is the only method here declared with a typed Result, carrying a list of channel
        // device views.
        return Result.success(deviceService.getIdcId(serverInforBo));
    }

    @Override
    public Result addBatchGb(GBDeviceBo gbDeviceBo, BindingResult bindingResult) {
        // The BindingResult is accepted but the bo is passed straight to the batch add.
        return Result.success(deviceService.addBatchGb(gbDeviceBo));
    }

    @Override
    public Result getDeviceByConnectCode(QuerySnByConnectCodeBo querySnByConnectCodeBo) {
        return Result.success(deviceService.selectSnByConnectCode(querySnByConnectCodeBo));
    }
}
