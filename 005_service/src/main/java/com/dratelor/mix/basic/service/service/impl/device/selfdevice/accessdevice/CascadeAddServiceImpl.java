/*
 * Handles devices added by the cascade method. getInstance reports the add-method codes this
 * strategy answers to, and addBasicDevice turns the request object into a BasicDevice marked as a
 * cascade video IPC with one default video channel, returning it without saving it here.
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

@Service
public class CascadeAddServiceImpl implements DeviceAddService {
    private static final Logger log= LoggerFactory.getLogger(CascadeAddServiceImpl.class);

    @Override
    public List<Integer> getInstance() {
        // cascade
        Integer addMethod= ProtocolAddMethodEnum.CASCADE.getAddMethod();
        // Arrays.asList gives a fixed-size list holding only the cascade code.
        return  Arrays.asList(addMethod);
    }

    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        BasicDevice device=new BasicDevice();
        // Copying first lets the fixed values set below overwrite any same-named properties taken
        // from the request.
        BeanUtils.copyProperties(basicDeviceBo,device);
        device.setCloudIdentity(DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());//接入平台-标识
        device.setBusinessType(BusinessTypeEnum.BUSINESS_VIDEO.getCode());//业务-视频
        device.setClassify(DeviceEnum.DEVICE_CLASSIFY_VIDEO.getCode());//业务-视频
        device.setType(DeviceTypeEnum.IPC.getValue());//设备类型 ipc
        // A non-blank sn from the request is kept; a null, empty or whitespace sn gets a generated
        // one from SecureUtils.secureNumLen with argument 12.
        if(StringUtils.isBlank(basicDeviceBo.getSn())){
            device.setSn(SecureUtils.secureNumLen(12));//默认sn
        }
        device.setRemark("下级级联设备接入");
        // Every cascade device gets exactly one channel: ball type, serial number 0, abilities ptz
        // and talk; this list replaces any channel list that was copied across.
        List<BasicDeviceVideoChannel> videoChannelBos=new ArrayList<>();
        BasicDeviceVideoChannel channel=new BasicDeviceVideoChannel();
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
