/*
 * Handles adding, editing and deleting devices whose add method is in
 * ProtocolAddMethodEnum.HKDHAddMethod(), and keeps the remote side behind PassDcgmFeign in step.
 * addBasicDevice checks the request, registers the device remotely, and only then builds the local
 * BasicDevice from the request plus the address the remote side reports. A null reply or a
 * non-success code from any remote call in add or edit becomes a MixException, so nothing is built
 * locally after a failed registration. Channel lists are generated from the request's channel
 * counts and written back onto the request object.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.basic.api.bo.device.BasicDeviceAlarmInputChannelBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceAlarmOutputChannelBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.api.bo.device.DeviceValidateFactory;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.DeviceThirdAddBo;
import com.dratelor.mix.basic.bo.DeviceThirdUpdateBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.service.model.device.BasicDevice;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice.strategy.DeviceAddService;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * @Description: 海康、大华主动注册
 */
@Service
public class HkDhAddServiceImpl implements DeviceAddService {

    private static final Logger log = LoggerFactory.getLogger(HkDhAddServiceImpl.class);

    /**
     * Client for the remote add, update and delete calls; every remote step in this class goes
     * through it.
     */
    @Autowired
    PassDcgmFeign passDcgmFeign;

    /**
     * Used by addBasicDevice to check the request against the HKDHAdd validation group only.
     */
    @Autowired
    javax.validation.ValidatorFactory validatorFactory;

    /**
     * Injected as a lazy proxy, so the real bean is resolved on first use rather than when this
     * service is constructed.
     */
    @Lazy
    @Autowired
    DeviceService deviceService;

    @Autowired
    PassDmsFeign passDmsFeign;


    /**
     * Either returns a device carrying the remote-reported address or throws; the request object
     * is also changed, because its channel lists are filled in.
     */
    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        // Validation runs only for add methods in the HK/DH set; any other method goes straight to
        // the remote call unchecked.
        if (ProtocolAddMethodEnum.HKDHAddMethod().contains(basicDeviceBo.getAddingMethod())) {
            Set<ConstraintViolation<BasicDeviceBo>> validate = validatorFactory.getValidator().validate(basicDeviceBo, DeviceValidateFactory.HKDHAdd.class);

            // Each violation's property path and rejected value is logged, so the details survive
            // even though only one generic format error is thrown.
            for (ConstraintViolation<BasicDeviceBo> basicDeviceBoConstraintViolation : validate) {
                log.info("msg:{},value:{}", basicDeviceBoConstraintViolation.getPropertyPath().toString(), basicDeviceBoConstraintViolation.getInvalidValue());
            }
            if (CollectionUtil.isNotEmpty(validate)) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
        }
        /**
         * 调下层添加第三方设备
         */
        DeviceThirdAddBo deviceThirdAddBo = new DeviceThirdAddBo(basicDeviceBo.getLoginName(), basicDeviceBo.getLoginPassword(),
                basicDeviceBo.getIp(), basicDeviceBo.getPort(), basicDeviceBo.getVideoInputChannelCount(), null, ProtocolAddMethodEnum.getAccessProtocolByAddMethod(basicDeviceBo.getAddingMethod()), null
        );
        log.info("Device sn:{},Haikang Dahua active registration add join: ip:{},port:{}", basicDeviceBo.getSn(), basicDeviceBo.getIp(), basicDeviceBo.getPort());
        // The serial is passed apart from the body; the body carries credentials, ip, port, video
        // channel count and the access protocol mapped from the add method, with its two other
        // slots left null.
        Result result = passDcgmFeign.addThirdDevice(basicDeviceBo.getSn(), deviceThirdAddBo);
        log.info("Device sn:{},Haikang Dahua active registration add back :{}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result));
        // A null reply is treated as the remote service being unreachable.
        if (result == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        // The remote error code and message are passed through unchanged to the caller.
        if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMsg());
        }

        // The reply data is parsed as JSON; if online_ip or online_port is absent, the matching
        // value is null.
        JSONObject rtnDeviiceAdd = JSONUtil.parseObj(result.getData());
        String online_ip = (String) rtnDeviiceAdd.get("online_ip");
        Integer online_port = (Integer) rtnDeviiceAdd.get("online_port");

        // The address reported by the remote side replaces the ip and port that were requested.
        BasicDevice bd = new BasicDevice(basicDeviceBo);
        bd.setIp(online_ip);
        bd.setPort(online_port);
        //通道信息构造
        initChannelInfo(basicDeviceBo);
        // initChannelInfo writes its lists onto basicDeviceBo, not onto bd, which was built from
        // it before that call.
        return bd;
    }

    /**
     * Add-method codes this strategy answers for; the same list gates validation in
     * addBasicDevice.
     */
    @Override
    public List<Integer> getInstance() {
        return ProtocolAddMethodEnum.HKDHAddMethod();
    }

    /**
     * With a blank password nothing is sent and true is returned; otherwise only protocol, login
     * name and password are sent, and the method returns true or throws.
     */
    @Override
    public boolean editBasicDevice(BasicDeviceBo basicDeviceBo) {
        if (StringUtils.isNotBlank(basicDeviceBo.getLoginPassword())) {
            DeviceThirdUpdateBo deviceThirdUpdateBo = new DeviceThirdUpdateBo(ProtocolAddMethodEnum.getAccessProtocolByAddMethod(basicDeviceBo.getAddingMethod().intValue()), basicDeviceBo.getLoginName(), basicDeviceBo.getLoginPassword(), null, null, null, null);
            log.info("Device sn:{},The three-party device is modified, login name: {}", basicDeviceBo.getSn(), basicDeviceBo.getLoginName());
            Result result = passDcgmFeign.updateThirdDevice(basicDeviceBo.getSn(), deviceThirdUpdateBo);
            log.info("Device sn:{},The three-party device modification is returned: {}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result));
            basicDeviceBo.setLoginPassword(basicDeviceBo.getLoginPassword());
            if (result == null) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            }
            if (result.getCode().intValue() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMsg());
            }
        }
        return true;
    }

    /**
     * Wraps the one serial in an array for a batch delete; the remote result, success or not, is
     * returned without being checked.
     */
    @Override
    public Result<DeletetDeviceResult> deleteDevice(String sn, int addingMethod) {
        DeleteDeviceIdsBo deleteDeviceIdsBo = new DeleteDeviceIdsBo();
        deleteDeviceIdsBo.setDevices(new String[]{sn});
        deleteDeviceIdsBo.setAccessProtocol(ProtocolAddMethodEnum.getAccessProtocolByAddMethod(addingMethod));
        log.info("The device is deleted: {}", JSONUtil.toJsonStr(deleteDeviceIdsBo));
        Result<DeletetDeviceResult> executeResult = passDcgmFeign.deleteDevice(deleteDeviceIdsBo);
        log.info("Device delete return: {}", JSONUtil.toJsonStr(executeResult));
        return executeResult;
    }

    /**
     * 通道信息构造 初始化
     */
    private void initChannelInfo(BasicDeviceBo basicDeviceBo) {

        // For a video count of 3 and name "Cam", this builds channels Cam0, Cam1, Cam2 with serial
        // numbers 0, 1, 2.
        List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos = CollectionUtil.newArrayList();
        BasicDeviceVideoChannelBo basicDeviceVideoChannelBo = null;
        // A null or zero count leaves the request's video channel list untouched rather than
        // setting it to an empty list.
        if (basicDeviceBo.getVideoInputChannelCount() != null && basicDeviceBo.getVideoInputChannelCount() > 0) {
            for (int i = 0; i < basicDeviceBo.getVideoInputChannelCount(); i++) {
                basicDeviceVideoChannelBo = new BasicDeviceVideoChannelBo();
                basicDeviceVideoChannelBo.setSerialNumber(i);
                // Video channel names are set only when the device name is not blank; otherwise
                // they stay unset.
                if (StringUtils.isNotBlank(basicDeviceBo.getName())) {
                    basicDeviceVideoChannelBo.setRealName(basicDeviceBo.getName() + i);
                    basicDeviceVideoChannelBo.setName(basicDeviceVideoChannelBo.getRealName());
                }
                // Every generated video channel starts with status 2.
                basicDeviceVideoChannelBo.setChannelStatus(2);
                // Each channel is stamped with the id of the user making the current request.
                basicDeviceVideoChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceVideoChannelBos.add(basicDeviceVideoChannelBo);
            }
            basicDeviceBo.setBasicDeviceVideoChannelBos(basicDeviceVideoChannelBos);
        }

        // Alarm input channels follow the same numbering, but take the device name without the
        // blank check used for video channels.
        if (basicDeviceBo.getAlarmInputChannelCount() != null && basicDeviceBo.getAlarmInputChannelCount() > 0) {
            List<BasicDeviceAlarmInputChannelBo> basicDeviceAlarmInputChannelBos = CollectionUtil.newArrayList();
            BasicDeviceAlarmInputChannelBo basicDeviceAlarmInputChannelBo = null;

            for (int i = 0; i < basicDeviceBo.getAlarmInputChannelCount(); i++) {
                basicDeviceAlarmInputChannelBo = new BasicDeviceAlarmInputChannelBo();
                basicDeviceAlarmInputChannelBo.setSerialNumber(i);
                basicDeviceAlarmInputChannelBo.setRealName(basicDeviceBo.getName() + i);
                basicDeviceAlarmInputChannelBo.setName(basicDeviceAlarmInputChannelBo.getRealName());
                basicDeviceAlarmInputChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceAlarmInputChannelBos.add(basicDeviceAlarmInputChannelBo);
            }
            basicDeviceBo.setBasicDeviceAlarmInputChannelBos(basicDeviceAlarmInputChannelBos);
        }

        // Alarm output channels are built the same way from their own count.
        if (basicDeviceBo.getAlarmOutChannelCount() != null && basicDeviceBo.getAlarmOutChannelCount() > 0) {
            List<BasicDeviceAlarmOutputChannelBo> basicDeviceAlarmOutputChannelBos = CollectionUtil.newArrayList();
            BasicDeviceAlarmOutputChannelBo basicDeviceAlarmOutputChannelBo = null;

            for (int i = 0; i < basicDeviceBo.getAlarmOutChannelCount(); i++) {
                basicDeviceAlarmOutputChannelBo = new BasicDeviceAlarmOutputChannelBo();
                basicDeviceAlarmOutputChannelBo.setSerialNumber(i);
                basicDeviceAlarmOutputChannelBo.setRealName(basicDeviceBo.getName() + i);
                basicDeviceAlarmOutputChannelBo.setName(basicDeviceAlarmOutputChannelBo.getRealName());
                basicDeviceAlarmOutputChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceAlarmOutputChannelBos.add(basicDeviceAlarmOutputChannelBo);
            }
            basicDeviceBo.setBasicDeviceAlarmOutputChannelBos(basicDeviceAlarmOutputChannelBos);
        }
    }
}
