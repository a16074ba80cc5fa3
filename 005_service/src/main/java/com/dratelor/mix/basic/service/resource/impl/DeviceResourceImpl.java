/*
 * REST endpoints for managing devices and their video channels, each wrapped by a backtrack-log
 * annotation. Most methods pass the request object straight to DeviceService and wrap the answer
 * in a Result, either success with data or hasModified with a boolean. The device lookup by serial
 * number uses two remote calls through PassDmsFeign, device info first and then channels, and
 * merges the two answers. Writes that touch cascaded or IVS3800-added devices are refused or
 * filtered out. The GB code update edits channel and device rows in memory and then saves both
 * sets with batch updates.
 */
package com.dratelor.mix.basic.service.resource.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.dratelor.mix.basic.api.bo.IdsBo;
import com.dratelor.mix.basic.api.bo.OpenChannelPageBo;
import com.dratelor.mix.basic.api.bo.device.AddBatchOnviefBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceExampleBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceGetBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceListBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceMoveBo;
import com.dratelor.mix.basic.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.basic.api.bo.device.CloudSeeDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.DeviceChannelGbCode;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootBo;
import com.dratelor.mix.basic.api.bo.device.DeviceRebootLogBo;
import com.dratelor.mix.basic.api.bo.device.EnableChannelBo;
import com.dratelor.mix.basic.api.bo.device.FindChannelListBo;
import com.dratelor.mix.basic.api.bo.device.GBDeviceBo;
import com.dratelor.mix.basic.api.bo.device.OnvifDeviceQueryBo;
import com.dratelor.mix.basic.api.bo.device.QueryDeviceBo;
import com.dratelor.mix.basic.api.bo.device.UpdateDeviceNameBo;
import com.dratelor.mix.basic.api.bo.device.UpdateGbDeviceChannelIdBo;
import com.dratelor.mix.basic.api.bo.device.XwsDeviceBo;
import com.dratelor.mix.basic.api.resource.DeviceResource;
import com.dratelor.mix.basic.bo.GetDeviceInfoBo;
import com.dratelor.mix.basic.bo.GetDeviceVideoChannelsBo;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.feign.util.BeanHelper;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.service.BasicDeviceVideoChannelService;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.vo.GetDeviceInfoVo;
import com.dratelor.mix.basic.vo.GetDeviceVideoChannelsVo;
import com.dratelor.mix.basic.vo.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.common.core.annoations.NoRepeatSubmit;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class DeviceResourceImpl extends BaseController implements DeviceResource {

    /**
     * Used only by the serial-number lookup, to record each remote request and its full JSON
     * answer.
     */
    private static final Logger log = LoggerFactory.getLogger(DeviceResourceImpl.class);

    /**
     * Remote client for the device service. Only getDeviceInfoByXws calls it.
     */
    @Autowired
    private PassDmsFeign passDmsFeign;

    @Autowired
    private DeviceService deviceService;

    /**
     * Needed directly by updateChannelGbCode, which lists and batch-updates channel rows itself
     * instead of going through DeviceService.
     */
    @Autowired
    private BasicDeviceVideoChannelService basicDeviceVideoChannelService;

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @SuppressWarnings("unchecked")
    @Override
    public Result getDeviceInfoByXws(XwsDeviceBo xwsDeviceBo, BindingResult bindingResult) {
        // 通过sn获取设备信息和通道信息
        log.info("Obtain the device sn:{}", xwsDeviceBo.getDeviceSn());
        // The device-info call comes first, so an unknown serial number fails here before the
        // channel call is made.
        Result<GetDeviceInfoVo> deviceInfo = passDmsFeign.getDeviceInfo(new GetDeviceInfoBo(xwsDeviceBo.getDeviceSn()));
        log.info("Device sn:{}, obtain information :{}", xwsDeviceBo.getDeviceSn(), JSONUtil.toJsonStr(deviceInfo));
        // Any code other than success becomes a MixException carrying the remote code and message,
        // except 4002, which is turned into DEVICE_NOT_EXIST.
        if (deviceInfo.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            if (deviceInfo.getCode() == 4002) {
                throw new MixException(BusinessErrorEnum.DEVICE_NOT_EXIST);
            }
            throw new MixException(deviceInfo.getCode(), deviceInfo.getMsg());
        }
        GetDeviceInfoVo deviceInfoData = deviceInfo.getData();
        // A success code with no data still counts as failure, because the combined result needs
        // the device part.
        if (null == deviceInfoData) {
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }

        GetDeviceVideoChannelsBo deviceVideoChannelsBo = new GetDeviceVideoChannelsBo(xwsDeviceBo.getDeviceSn());
        log.info("Querying device channel information:{}", JSONUtil.toJsonStr(deviceVideoChannelsBo));
        Result<GetDeviceVideoChannelsVo> videoChannelsVoResult = passDmsFeign.getDeviceVideoChannels(deviceVideoChannelsBo);
        log.info("Device sn:{}, device channel information Result:{}", xwsDeviceBo.getDeviceSn(), JSONUtil.toJsonStr(videoChannelsVoResult));
        // A null channel answer, unlike a failing code, is reported as BASE_TOP_SERVER.
        if (videoChannelsVoResult == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        if (videoChannelsVoResult.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(videoChannelsVoResult.getCode(), videoChannelsVoResult.getMsg());
        }
        // The channel data is passed on as returned, even if it is null, so a device with no
        // channel data still gives a result.
        QueryDeviceInfoByXwsVo result = new QueryDeviceInfoByXwsVo(deviceInfoData, videoChannelsVoResult.getData());
        return Result.success(result);
    }

    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    @NoRepeatSubmit
    @Override
    public Result addDevice(BasicDeviceBo basicDeviceBo) {
        // Trims the string fields of the request before saving, so padded input is stored without
        // its surrounding spaces.
        BeanHelper.beanAttributeValueTrim(basicDeviceBo);
        BasicDevice basicDevice = deviceService.saveDevice(basicDeviceBo);
        return Result.success(basicDevice);
    }

    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    @Override
    public Result addGb(GBDeviceBo gbDeviceBo, BindingResult bindingResult) {
        List<BasicDevice> list = deviceService.addGb(gbDeviceBo);
        return Result.success(list);
    }

    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    @Override
    public Result addDeviceBatch(BasicDeviceListBo basicDeviceListBo) {
        List<BasicDeviceBo> basicDeviceBos = basicDeviceListBo.getBasicDeviceBos();
        // Each entry is trimmed the same way as in addDevice before the whole list goes to
        // saveBatchDevice.
        basicDeviceBos.forEach(basicDeviceBo -> {
            BeanHelper.beanAttributeValueTrim(basicDeviceBo);
        });
        return Result.hasModified(deviceService.saveBatchDevice(basicDeviceBos));
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @NoRepeatSubmit
    @Override
    public Result updateDevice(BasicDeviceBo basicDeviceBo) {
        BeanHelper.beanAttributeValueTrim(basicDeviceBo);
        // Devices whose adding method is CASCADE or IVS3800 cannot be edited here. The check runs
        // after trimming, so the adding method is compared in its trimmed form.
        if (basicDeviceBo.getAddingMethod().equals(ProtocolAddMethodEnum.CASCADE.getAddMethod()) || basicDeviceBo.getAddingMethod().equals(ProtocolAddMethodEnum.IVS3800.getAddMethod())) {
            // 级联不允许修改
            throw new MixException(BusinessErrorEnum.CASCADING_DEVICES_ARE_PROHIBITED);
        } else {
            BasicDevice basicDevice = deviceService.updateDevice(basicDeviceBo);
            return Result.success(basicDevice);
        }
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result updateGbChannelId(UpdateGbDeviceChannelIdBo updateGbDeviceChannelIdBo) {
        return Result.success(deviceService.updateGbChannelId(updateGbDeviceChannelIdBo));
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result updateDeviceName(UpdateDeviceNameBo updateDeviceNameBo) {
        return Result.success(deviceService.updateDeviceName(updateDeviceNameBo));
    }

    @BacktrackLogAnn(type = "delete", resourceName = "mix-basic")
    @Override
    public Result deleteDevice(BasicDeviceDeleteBo deviceDeleteBo, BindingResult bindingResult) {
        // Loads the requested ids first so the protected devices can be removed from the delete
        // set. Ids with no matching row drop out at this step.
        List<BasicDevice> basicDevices = deviceService.list(new LambdaQueryWrapper<BasicDevice>().in(BasicDevice::getId, deviceDeleteBo.getIds()));
        // Keeps only devices not added by CASCADE or IVS3800. For example, ids [1,2,3] where 2 is
        // cascaded leave [1,3] to delete.
        List<BasicDevice> basicDeviceList = basicDevices.stream().filter(b -> !b.getAddingMethod().equals(ProtocolAddMethodEnum.CASCADE.getAddMethod()) && !b.getAddingMethod().equals(ProtocolAddMethodEnum.IVS3800.getAddMethod())).collect(Collectors.toList());
        // If every requested device is protected or missing, nothing is deleted and the call still
        // reports success.
        if (CollectionUtil.isEmpty(basicDeviceList)) {
            return Result.success();
        }
        log.info("To delete a device:{}", JSONUtil.toJsonStr(basicDeviceList));
        // The request's id list is overwritten in place, so deleteDevice only sees the filtered
        // ids.
        deviceDeleteBo.setIds(basicDeviceList.stream().map(BasicDevice::getId).collect(Collectors.toList()));
        Boolean modify = deviceService.deleteDevice(deviceDeleteBo);
        return Result.hasModified(modify);
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result getDevice(BasicDeviceGetBo deviceGetBo, BindingResult bindingResult) {
        return Result.success(deviceService.getDeviceById(deviceGetBo.getId()));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result list(BasicDeviceExampleBo deviceExampleBo) {
        return Result.success(deviceService.getlist(deviceExampleBo));
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result move(BasicDeviceMoveBo deviceMoveBo) {
        return Result.hasModified(deviceService.move(deviceMoveBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result searchOnvifDevice(@Valid OnvifDeviceQueryBo onvifDeviceQueryBo, BindingResult bindingResult) {
        return Result.success(deviceService.searchOnvifDevice(onvifDeviceQueryBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result searcCloudseeDevice(@Valid CloudSeeDeviceQueryBo cloudSeeDeviceQueryBo, BindingResult bindingResult) {
        return Result.success(deviceService.searchCloudSee(cloudSeeDeviceQueryBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result getChannelDeviceInfo(@Valid ChannelDeviceInfoBo channelDeviceInfoBo, BindingResult bindingResult) {
        return Result.success(deviceService.selectChannelDeviceInfoByChannelId(channelDeviceInfoBo.getChannelId()));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result findChannelList(@Valid FindChannelListBo bo, BindingResult bindingResult) {
        return Result.success(deviceService.findChannelList(bo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result findChannelListByIds(@Valid IdsBo idBos, BindingResult bindingResult) {
        return Result.success(deviceService.selectChannelDeviceInfoByChannelIds(idBos.getIds()));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result page(QueryDeviceBo queryDeviceBo) {
        return Result.success(deviceService.queryPage(queryDeviceBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result getBySns(BasicDeviceDeleteBo basicDeviceDeleteBo, BindingResult bindingResult) {
        return Result.success(deviceService.getBySns(basicDeviceDeleteBo));
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result enableChannel(EnableChannelBo enableChannel, BindingResult bindingResult) {
        return Result.success(deviceService.enableChannel(enableChannel));
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result rebootDeviceByIds(DeviceRebootBo deviceRebootBo) {
        return Result.success(deviceService.sendRebootCmd(deviceRebootBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result rebootLogPage(@Valid DeviceRebootLogBo searchBo, BindingResult bindingResult) {
        return Result.success(deviceService.getRebootLogPage(searchBo));
    }

    @BacktrackLogAnn(type = "update", resourceName = "mix-basic")
    @Override
    public Result updateChannelGbCode(@Valid DeviceChannelGbCode deviceChannelGbCodes, BindingResult bindingResult) {
        // Re-prefixes the GB codes of the chosen channels and of their owning devices. The new
        // channelGbCode replaces the first ten characters of each stored code.
        List<String> channelIds = deviceChannelGbCodes.getChannelIds();
        // 查询channel对应的数据
        LambdaQueryWrapper<BasicDeviceVideoChannel> queryWrapper = Wrappers.lambdaQuery(BasicDeviceVideoChannel.class).in(BasicDeviceVideoChannel::getId, channelIds);
        List<BasicDeviceVideoChannel> basicDeviceVideoChannelCollection = basicDeviceVideoChannelService.list(queryWrapper);
        // 更改channel的gbChannelCode字段
        List<BasicDevice> basicDevicesCollection = new ArrayList<>();
        basicDeviceVideoChannelCollection.stream().forEach(basicDeviceVideoChannel -> {
            String gbChannelCode = basicDeviceVideoChannel.getGbChannelCode();
            if (!StringUtils.isEmpty(gbChannelCode)) {
                // Example: a stored code 34020000001320000001 with new prefix 1101010000 becomes
                // 1101010000 + 1320000001. A code shorter than ten characters makes substring
                // throw, and an empty or null code is left unchanged.
                basicDeviceVideoChannel.setGbChannelCode(deviceChannelGbCodes.getChannelGbCode() + basicDeviceVideoChannel.getGbChannelCode().substring(10));
            }
            String deviceId = basicDeviceVideoChannel.getDeviceId();
            // Looks up the owning device by its id column, one query per channel. Channels that
            // share a device each load a fresh copy, so the same prefixed code may be added more
            // than once.
            Map<String, Object> queryCondition = new HashMap<>();
            queryCondition.put("id", deviceId);
            List<BasicDevice> basicDevices = deviceService.listByMap(queryCondition);
            if (null != basicDevices && basicDevices.size() > 0) {
                BasicDevice basicDevice = basicDevices.get(0);
                String gbDeviceCode = basicDevice.getGbDeviceCode();
                // A device joins the update list only when it has a non-empty GB device code.
                // Devices without one, or with no matching row, are skipped.
                if (!StringUtils.isEmpty(gbDeviceCode)) {
                    basicDevice.setGbDeviceCode(deviceChannelGbCodes.getChannelGbCode() + basicDevice.getGbDeviceCode().substring(10));
                    basicDevicesCollection.add(basicDevice);
                }
            }
        });
        // Channels are saved before devices. The returned flag reflects only the channel batch
        // update, not the device batch update.
        boolean flag = basicDeviceVideoChannelService.updateBatchById(basicDeviceVideoChannelCollection);
        deviceService.updateBatchById(basicDevicesCollection);
        return flag ? Result.success(true) : Result.error();
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-basic")
    @Override
    public Result openChannelPage(OpenChannelPageBo openChannelPageBo) {
        return Result.success(deviceService.openChannelPage(openChannelPageBo));
    }

    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    @Override
    public Result addBatchOnvief(AddBatchOnviefBo addBatchOnviefBo, BindingResult bindingResult){
        return Result.success(deviceService.addBatchOnvief(addBatchOnviefBo));
    }

    @BacktrackLogAnn(type = "add", resourceName = "mix-basic")
    @Override
    public Result addBatchGb(GBDeviceBo gbDeviceBo, BindingResult bindingResult) {
        return Result.success(deviceService.addBatchGb(gbDeviceBo));
    }
}
