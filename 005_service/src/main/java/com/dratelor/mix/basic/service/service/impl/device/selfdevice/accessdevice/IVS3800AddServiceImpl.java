/*
 * Builds an IVS3800 cascade video device entirely locally, with no remote registration.
 * addBasicDevice copies the request's properties, then fixes cloud identity, business type,
 * classification and device type, so these never come from the request. A blank serial is replaced
 * by a value from SecureUtils.secureNumLen(12), and one default dome channel is always attached.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice;

import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.constant.BusinessTypeEnum;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.model.device.BasicDeviceVideoChannel;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy.DeviceAddService;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.common.core.constant.DeviceTypeEnum;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.SecureUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 3800接入
 */
@Service
public class IVS3800AddServiceImpl implements DeviceAddService {

    private static final Logger log = LoggerFactory.getLogger(IVS3800AddServiceImpl.class);

    @Override
    public List<Integer> getInstance() {
        Integer addMethod = ProtocolAddMethodEnum.IVS3800.getAddMethod();
        // A single-element list, so this strategy is chosen only for the IVS3800 add method.
        return Arrays.asList(addMethod);
    }

    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        //3800视频级联
        BasicDevice device = new BasicDevice();
        // Copies same-named properties from the request; the setters that follow overwrite any
        // copied values for those fields.
        BeanUtils.copyProperties(basicDeviceBo, device);
        device.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());
        device.setBusinessType(BusinessTypeEnum.BUSINESS_VIDEO.getCode());
        device.setClassify(DeviceEnum.DEVICE_CLASSIFY_VIDEO.getCode());
        device.setType(DeviceTypeEnum.IPC.getValue());
        // A null, empty or whitespace-only serial counts as missing.
        if(StringUtils.isBlank(basicDeviceBo.getSn())){
            device.setSn(SecureUtils.secureNumLen(12));
        }
        device.setRemark("3800接入");
        //构造默认通道信息(球机)，先给一个默认通道
        List<BasicDeviceVideoChannel> videoChannelBos = new ArrayList<BasicDeviceVideoChannel>();
        // Exactly one channel, serial 0, with ptz and talk abilities, is attached whatever channel
        // counts the request carries.
        BasicDeviceVideoChannel channel = new BasicDeviceVideoChannel();
        channel.setChannelType(DeviceEnum.CHANNEL_TYPE_BALL.getCode());
        channel.setSupportAbility("ptz,talk");
        channel.setSerialNumber(0);
        videoChannelBos.add(channel);
        device.setBasicDeviceVideoChannels(videoChannelBos);
        return device;
    }

    @Override
    public boolean editBasicDevice(BasicDeviceBo basicDeviceBo) {
        return false;
    }

    @Override
    public Result<DeletetDeviceResult> deleteDevice(String sn, int addingMethod) {
        return null;
    }
}
