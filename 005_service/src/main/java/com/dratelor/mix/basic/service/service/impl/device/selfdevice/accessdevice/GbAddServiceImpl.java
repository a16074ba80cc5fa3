/*
 * Adds, edits and deletes devices that use the GB add method, working through two remote clients
 * and the stored device record. Adding checks the input, builds one channel entry per video input
 * and registers the device with passDmsFeign. It then pushes the SIP password and stream transport
 * mode through passDcgmFeign and falls back to TCP passive if that push fails. Finally it builds
 * the BasicDevice entity and writes the channel lists onto the incoming BasicDeviceBo. Editing
 * decrypts the stored password and repeats the password and transport push. Deleting passes the
 * serial number to passDmsFeign.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceAlarmInputChannelBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceAlarmOutputChannelBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.bo.device.DeviceValidateFactory;
import com.dratelor.mix.basic.bo.AddGBDeviceBo;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.UpdateGBDeviceBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.service.mapper.BasicDeviceMapper;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy.DeviceAddService;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.GBDeviceSipServerVo;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.constant.TransportModeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.jasypt.EncAgentUtils;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.AESGCMUtil;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Strategy implementation of DeviceAddService for the add method that getInstance reports.
 */
@Service
public class GbAddServiceImpl implements DeviceAddService {

    private static final Logger log = LoggerFactory.getLogger(GbAddServiceImpl.class);

    /**
     * Used to check the request against the DeviceValidateFactory.GBAdd group before any remote
     * call is made.
     */
    @Autowired
    ValidatorFactory validatorFactory;
    /**
     * Injected lazily, so Spring hands over a proxy and resolves the real bean on first use. It
     * supplies GB channel ids and the stored-device lookup.
     */
    @Lazy
    @Autowired
    DeviceService deviceService;

    /**
     * Remote client for registering and deleting devices.
     */
    @Autowired
    PassDmsFeign passDmsFeign;

    @Autowired
    BasicDeviceMapper basicDeviceMapper;

    /**
     * Remote client that sets the SIP auth password and stream transport mode on an already
     * registered device.
     */
    @Autowired
    PassDcgmFeign passDcgmFeign;

    /**
     * Socket path passed to EncAgentUtils when decrypting stored keys. The placeholder has no
     * default, so the property must be configured.
     */
    @Value("${pass.damah-agent-socket-path}")
    private String amahAgentSocketPath;

    /**
     * Returns a BasicDevice built from the request and the SIP data the remote add returns. This
     * method does not save it, and it fills the request's channel lists as a side effect.
     */
    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        // The login name must be exactly 20 characters; a null login name fails here with a
        // NullPointerException.
        if (basicDeviceBo.getLoginName().length() != 20) {
            throw new MixException(BusinessErrorEnum.USERNAME_PARAM_FORMAT_20);
        }
        // Each violation is logged before the single generic error is thrown, so the log shows
        // every failing property.
        Set<ConstraintViolation<BasicDeviceBo>> validate = validatorFactory.getValidator().validate(basicDeviceBo, DeviceValidateFactory.GBAdd.class);
        for (ConstraintViolation<BasicDeviceBo> basicDeviceBoConstraintViolation : validate) {
            log.info("msg:{},value:{}",basicDeviceBoConstraintViolation.getPropertyPath().toString(),basicDeviceBoConstraintViolation.getInvalidValue());
        }
        if (CollectionUtil.isNotEmpty(validate)) {
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }

        // One channel per video input. For example, a count of 3 gives indexes 0, 1 and 2 with ids
        // getGBId(0) to getGBId(2). A count of 0 sends an empty list.
        List<AddGBDeviceBo.GBDeviceChannelBo> channels = new ArrayList<>();
        AddGBDeviceBo.GBDeviceChannelBo GBDeviceChannelBo1=null;
        for (int i = 0; i < basicDeviceBo.getVideoInputChannelCount(); i++) {
            GBDeviceChannelBo1 = new AddGBDeviceBo.GBDeviceChannelBo();
            GBDeviceChannelBo1.setChannel_id(deviceService.getGBId(i));
            GBDeviceChannelBo1.setChannel_index(i);
            channels.add(GBDeviceChannelBo1);
        }
        AddGBDeviceBo addGBDeviceBo = new AddGBDeviceBo(basicDeviceBo.getLoginPassword(), basicDeviceBo.getVideoInputChannelCount(), channels);
        log.info("Device sn:{}, the national standard adds request parameters:{}", basicDeviceBo.getSn(), channels);
        //相关参数和通道全部给大麦；
        Result<GBDeviceSipServerVo> result = passDmsFeign.addDevice(basicDeviceBo.getSn(), addGBDeviceBo);
        log.info("Device sn:{}, the returned parameter is added to the national standard:{}", basicDeviceBo.getSn(), result);
        // A non-success code is rethrown with the remote code and message, so no later step runs
        // after a failed add.
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMsg());
        }
        GBDeviceSipServerVo data = result.getData();
        // The returned SIP data is required because the BasicDevice entity is built from it.
        if (null == data) {
            throw new MixException(BusinessErrorEnum.DATA_NOT_EXIST);
        }

        // Second call, made only after a successful add: it sets the SIP auth password and the
        // transport mode mapped from streamMode.
        UpdateGBDeviceBo updateGBDeviceBo = new UpdateGBDeviceBo().setSipAuthPassword(basicDeviceBo.getLoginPassword()).setStreamTransportMode(TransportModeEnum.getMode(basicDeviceBo.getStreamMode()));
        log.info("Device sn:{}, the national standard device is added: {}", basicDeviceBo.getSn(), TransportModeEnum.getMode(basicDeviceBo.getStreamMode()));
        Result result1 = passDcgmFeign.updateDevice(basicDeviceBo.getSn(), updateGBDeviceBo);
        log.info("Device sn:{}, returned if the national standard device is modified {}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result1));
        // If the update returns null or fails, streamMode on the request becomes TCP passive. This
        // happens before the entity is built, so the entity carries the fallback. The earlier add
        // is not undone.
        if (result1 == null || result1.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            //tcp-被动
            Integer code = TransportModeEnum.TCP_PASSIVE.getCode();
            basicDeviceBo.setStreamMode(code);
        }
        BasicDevice basicDevice = new BasicDevice(basicDeviceBo, data);
        basicDevice.setCreateUser(CurrentUserUtil.currentUserId());
        // Runs after the entity is built, so the channel lists end up on basicDeviceBo, which the
        // caller still holds.
        initChannel(basicDeviceBo,channels);
        return basicDevice;
    }

    /**
     * Fills the video, alarm input and alarm output channel lists on the request. Video entries
     * copy index and id from the channels sent to the remote add.
     */
    private void initChannel(BasicDeviceBo basicDeviceBo, List<AddGBDeviceBo.GBDeviceChannelBo> channels) {
        // An empty channel list leaves the video channel list on the request untouched.
        if (channels.size()>0){
            //添加视频通道信息。
            List<BasicDeviceVideoChannelBo>basicDeviceVideoChannelBos= CollectionUtil.newArrayList();
            BasicDeviceVideoChannelBo basicDeviceVideoChannelBo = null;
            for (int i = 0; i < channels.size(); i++) {
                AddGBDeviceBo.GBDeviceChannelBo channelBo = channels.get(i);
                basicDeviceVideoChannelBo = new BasicDeviceVideoChannelBo();
                basicDeviceVideoChannelBo.setSerialNumber(channelBo.getChannel_index());
                basicDeviceVideoChannelBo.setGbChannelId(channelBo.getChannel_id());
                // With a non-blank device name, channel names are the name plus the loop index,
                // e.g. "Gate" gives "Gate0", "Gate1". Otherwise realName stays unset, and name
                // copies that unset value.
                if (StringUtils.isNotBlank(basicDeviceBo.getName())) {
                    basicDeviceVideoChannelBo.setRealName(basicDeviceBo.getName() + i);
                }
                basicDeviceVideoChannelBo.setName(basicDeviceVideoChannelBo.getRealName());
                // Every new video channel starts with status 2.
                basicDeviceVideoChannelBo.setChannelStatus(2);
                //创建用户;
                basicDeviceVideoChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceVideoChannelBos.add(basicDeviceVideoChannelBo);

            }
            basicDeviceBo.setBasicDeviceVideoChannelBos(basicDeviceVideoChannelBos);
        }
        //如果基础信息里有【报警、报警输出】通道信息，添加;
        if (basicDeviceBo.getAlarmInputChannelCount() != null && basicDeviceBo.getAlarmInputChannelCount() > 0) {
            List<BasicDeviceAlarmInputChannelBo> basicDeviceAlarmInputChannelBos = CollectionUtil.newArrayList();
            BasicDeviceAlarmInputChannelBo basicDeviceAlarmInputChannelBo=null;
            for (int i = 0; i < basicDeviceBo.getAlarmInputChannelCount(); i++) {
                basicDeviceAlarmInputChannelBo = new BasicDeviceAlarmInputChannelBo();
                basicDeviceAlarmInputChannelBo.setSerialNumber(i);
                // Both names are set only when the device name is non-blank.
                if (StringUtils.isNotBlank(basicDeviceBo.getName())) {
                    basicDeviceAlarmInputChannelBo.setRealName(basicDeviceBo.getName() + i);
                    basicDeviceAlarmInputChannelBo.setName(basicDeviceAlarmInputChannelBo.getRealName());
                }
                basicDeviceAlarmInputChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceAlarmInputChannelBos.add(basicDeviceAlarmInputChannelBo);
            }
            basicDeviceBo.setBasicDeviceAlarmInputChannelBos(basicDeviceAlarmInputChannelBos);
        }
        // Same rule as alarm inputs: a null or non-positive count adds nothing.
        if (basicDeviceBo.getAlarmOutChannelCount() != null && basicDeviceBo.getAlarmOutChannelCount() > 0) {
            List<BasicDeviceAlarmOutputChannelBo> basicDeviceAlarmOutputChannelBos = CollectionUtil.newArrayList();
            BasicDeviceAlarmOutputChannelBo basicDeviceAlarmOutputChannelBo=null;
            for (int i = 0; i < basicDeviceBo.getAlarmOutChannelCount(); i++) {
                basicDeviceAlarmOutputChannelBo = new BasicDeviceAlarmOutputChannelBo();
                basicDeviceAlarmOutputChannelBo.setSerialNumber(i);
                // Names are the device name followed by the index, as for the other channel kinds.
                basicDeviceAlarmOutputChannelBo.setRealName(basicDeviceBo.getName()+i);
                basicDeviceAlarmOutputChannelBo.setName(basicDeviceAlarmOutputChannelBo.getRealName());
                basicDeviceAlarmOutputChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceAlarmOutputChannelBos.add(basicDeviceAlarmOutputChannelBo);
            }
            basicDeviceBo.setBasicDeviceAlarmOutputChannelBos(basicDeviceAlarmOutputChannelBos);
        }
    }

    /**
     * Reports the single add method this implementation serves.
     */
    @Override
    public List<Integer> getInstance() {
        return Arrays.asList(ProtocolAddMethodEnum.GB.getAddMethod());
    }

    /**
     * Loads the stored device by id and recovers its saved password, then pushes the password and
     * transport mode to the remote service. The id must match a stored row, since the result is
     * dereferenced without a check.
     */
    @Override
    public boolean editBasicDevice(BasicDeviceBo basicDeviceBo) {
        LambdaQueryWrapper<BasicDevice> basicDeviceLambdaQueryWrapper = new LambdaQueryWrapper<>();
        basicDeviceLambdaQueryWrapper.eq(BasicDevice::getId, basicDeviceBo.getId());
        BasicDevice basicDevice = deviceService.getOne(basicDeviceLambdaQueryWrapper);
        String aesKey = basicDevice.getAesKey();
        // With a blank stored key, the password on the request stays as the caller supplied it.
        if (StringUtils.isNotBlank(aesKey)) {
            //解密密钥
            aesKey = EncAgentUtils.decrypt(amahAgentSocketPath, aesKey, aesKey);
            if (StringUtils.isNotBlank(basicDevice.getLoginPassword())) {
                basicDeviceBo.setLoginPassword(AESGCMUtil.decrypt(basicDevice.getLoginPassword(), aesKey));
            }
        }

        log.info("National standard equipment modification: {}", basicDeviceBo.getSn());
        // The remote update runs only when a password is available; otherwise the method returns
        // without any remote call.
        if (StringUtils.isNotBlank(basicDeviceBo.getLoginPassword())) {
            UpdateGBDeviceBo updateGBDeviceBo = new UpdateGBDeviceBo().setSipAuthPassword(basicDeviceBo.getLoginPassword()).setStreamTransportMode(TransportModeEnum.getMode(basicDeviceBo.getStreamMode()));
            log.info("Device sn:{}, the national standard device is added: {}", basicDeviceBo.getSn(), TransportModeEnum.getMode(basicDeviceBo.getStreamMode()));
            Result result = passDcgmFeign.updateDevice(basicDeviceBo.getSn(), updateGBDeviceBo);
            log.info("Device sn:{}, returned if the national standard device is modified: {}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result));
            // Same fallback as in addBasicDevice: a null or failed update sets streamMode on the
            // request to TCP passive.
            if (result == null || result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                //tcp-被动
                Integer code = TransportModeEnum.TCP_PASSIVE.getCode();
                basicDeviceBo.setStreamMode(code);
            }
            basicDeviceBo.setLoginPassword(basicDeviceBo.getLoginPassword());
        }
        // Returns true on every path that does not throw. A failed remote update shows only
        // through the streamMode fallback.
        return true;
    }

    /**
     * Wraps the serial number in a one-element array and returns the remote result unchanged,
     * without checking its code.
     */
    @Override
    public Result<DeletetDeviceResult> deleteDevice(String sn,int addingMethod) {
        DeleteDeviceIdsBo deleteDeviceIdsBo = new DeleteDeviceIdsBo();
        deleteDeviceIdsBo.setDevices(new String[]{sn});
        log.info("The national standard device is deleted: {}", JSONUtil.toJsonStr(deleteDeviceIdsBo));
        Result<DeletetDeviceResult> executeResult = passDmsFeign.deleteDevice(deleteDeviceIdsBo);
        log.info("National standard device deleted returned: {}", JSONUtil.toJsonStr(executeResult));
        return executeResult;
    }
}
