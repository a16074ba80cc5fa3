/*
 * Adds, edits and deletes devices for the add methods in ProtocolAddMethodEnum.remotePrivateGb()
 * by forwarding each request to passDcgmFeign and turning a null or non-success Result into a
 * MixException. addBasicDevice does its checks first: for add methods in onvifIPDirect() it runs
 * the validation group and the stored-IP duplicate check. It then fills a blank sn and calls the
 * remote add. Only after that call succeeds does it build the BasicDevice and fill the request's
 * channel lists. editBasicDevice sends a remote update only when a password is supplied, and sends
 * a separate stream-mode update for the IVS1800 add method. Add and edit share isIPDuplicate,
 * which counts matching rows through deviceService.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.accessdevice;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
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
import com.dratelor.mix.common.core.constant.IvsStreamModeEnum;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.SecureUtils;

import java.util.List;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ThirdAddServiceImpl implements DeviceAddService {
    private static final Logger log = LoggerFactory.getLogger(ThirdAddServiceImpl.class);
    @Autowired
    PassDcgmFeign passDcgmFeign;
    @Autowired
    ValidatorFactory validatorFactory;
    @Lazy
    @Autowired
    DeviceService deviceService;
    @Autowired
    PassDmsFeign passDmsFeign;


    /**
     * The remote add runs before the BasicDevice is built, so a failed remote call throws before
     * any entity is returned; the request object is changed in place (sn and channel lists).
     */
    @Override
    public BasicDevice addBasicDevice(BasicDeviceBo basicDeviceBo) {
        //校验Onvif增加设备IP重复
        if (ProtocolAddMethodEnum.onvifIPDirect().contains(basicDeviceBo.getAddingMethod())) {
            Validator validator = validatorFactory.getValidator();
            // Only constraints in the IPOnvifAdd group are checked; each violation is logged with
            // its property path and rejected value before one generic format error is thrown, so
            // the log is where the failing fields are named.
            Set<ConstraintViolation<BasicDeviceBo>> validate = validator.validate(basicDeviceBo, DeviceValidateFactory.IPOnvifAdd.class);
            for (ConstraintViolation<BasicDeviceBo> basicDeviceBoConstraintViolation : validate) {
                log.info("msg:{},value:{}", basicDeviceBoConstraintViolation.getPropertyPath().toString(), basicDeviceBoConstraintViolation.getInvalidValue());
            }
            if (CollectionUtil.isNotEmpty(validate)) {
                throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
            }
            // Passing false keeps the device's own id in the query, so any live row with the same
            // method and IP counts as a duplicate.
            if (this.isIPDuplicate(basicDeviceBo, false)) {
                throw new MixException(BusinessErrorEnum.DEVICE_ONVIF_IP_DUPLICATE);
            }
        }
        //如果设备sn为空，给一个随机数字设为sn
        if (StringUtils.isBlank(basicDeviceBo.getSn())) {
            // The sn keys the remote add call and its log lines, so a blank one is replaced with a
            // value from SecureUtils.secureNumLen(12) and written back to the request.
            basicDeviceBo.setSn(SecureUtils.secureNumLen(12));
        }
        // mode stays null when no stream mode is given, and that null is passed on in the add
        // request.
        String mode = null;
        if (basicDeviceBo.getStreamMode() != null) {
            mode = IvsStreamModeEnum.getMode(basicDeviceBo.getStreamMode());
        }
        // Argument order follows the DeviceThirdAddBo constructor; the sixth argument is always
        // null here, and the access protocol is derived from the add method.
        DeviceThirdAddBo deviceThirdAddBo = new DeviceThirdAddBo(
                basicDeviceBo.getLoginName(), basicDeviceBo.getLoginPassword(),
                basicDeviceBo.getIp(), basicDeviceBo.getPort(), basicDeviceBo.getVideoInputChannelCount(), null,
                ProtocolAddMethodEnum.getAccessProtocolByAddMethod(basicDeviceBo.getAddingMethod()),
                mode);
        log.info("Device sn:{}, three-party devices add:{}", basicDeviceBo.getSn(), basicDeviceBo.getIp());
        Result result = passDcgmFeign.addThirdDevice(basicDeviceBo.getSn(), deviceThirdAddBo);
        log.info("Device sn:{}, three-party device added return:{}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result));
        // A null Result is treated as the remote server failing; any other non-success code is
        // rethrown with the remote code and message, so callers see the remote error unchanged.
        if (result == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        } else if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
            throw new MixException(result.getCode(), result.getMsg());
        }

        // Channel lists are generated only after the remote add succeeds, and they are set on
        // basicDeviceBo, not on the device already built from it.
        BasicDevice device = new BasicDevice(basicDeviceBo);
        // 初始化通道数据
        this.initChannelInfo(basicDeviceBo);
        return device;
    }

    /**
     * @description: 初始化通道信息
     * @param: [basicDeviceBo]
     * @return void
     */
    private void initChannelInfo(BasicDeviceBo basicDeviceBo) {
        //视频通道
        List<BasicDeviceVideoChannelBo> basicDeviceVideoChannelBos = CollectionUtil.newArrayList();
        // Builds channel lists on basicDeviceBo from its three counts; a null or non-positive
        // count leaves that list as it was, and serial numbers start at 0.
        BasicDeviceVideoChannelBo basicDeviceVideoChannelBo = null;
        if (basicDeviceBo.getVideoInputChannelCount() != null && basicDeviceBo.getVideoInputChannelCount() > 0) {
            for (int i = 0; i < basicDeviceBo.getVideoInputChannelCount(); i++) {
                basicDeviceVideoChannelBo = new BasicDeviceVideoChannelBo();
                basicDeviceVideoChannelBo.setSerialNumber(i);
                /**
                 * 如果设备名称不为空，以设备名称加序号作为真实通道名称
                 */
                if (StringUtils.isNotBlank(basicDeviceBo.getName())) {
                    // With a blank device name the video channel gets no name; otherwise name and
                    // realName are equal, e.g. device name Gate with 3 video inputs gives Gate0,
                    // Gate1 and Gate2.
                    basicDeviceVideoChannelBo.setRealName(basicDeviceBo.getName() + i);
                    basicDeviceVideoChannelBo.setName(basicDeviceVideoChannelBo.getRealName());
                }
                // Every generated video channel starts with status 2; the alarm channels below get
                // no status here.
                basicDeviceVideoChannelBo.setChannelStatus(2);
                basicDeviceVideoChannelBo.setCreateUser(CurrentUserUtil.currentUserId());
                basicDeviceVideoChannelBos.add(basicDeviceVideoChannelBo);
            }
            basicDeviceBo.setBasicDeviceVideoChannelBos(basicDeviceVideoChannelBos);
        }
        //报警输入通道
        if (basicDeviceBo.getAlarmInputChannelCount() != null && basicDeviceBo.getAlarmInputChannelCount() > 0) {
            // Same 0-based numbering as the video channels, counted from
            // getAlarmInputChannelCount().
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
        //报警输出通道
        if (basicDeviceBo.getAlarmOutChannelCount() != null && basicDeviceBo.getAlarmOutChannelCount() > 0) {
            // Alarm output channels use the same numbering, counted from
            // getAlarmOutChannelCount().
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

    @Override
    public List<Integer> getInstance() {
        return ProtocolAddMethodEnum.remotePrivateGb();
    }

    /**
     * A blank password means no remote update of login, IP or port. getAddingMethod() must be
     * non-null because equals is called on it. The method returns true or throws.
     */
    @Override
    public boolean editBasicDevice(BasicDeviceBo basicDeviceBo) {
        String mode = null;
        if (basicDeviceBo.getStreamMode() != null) {
            mode = IvsStreamModeEnum.getMode(basicDeviceBo.getStreamMode());
        }
        //  若密码有更新，调用第三方设备编辑接口
        if (StringUtils.isNotBlank(basicDeviceBo.getLoginPassword())) {
            log.info("Enter Update Device method!!!");
            //ip重复校验
            if (StringUtils.isNotBlank(basicDeviceBo.getIp())) {
                // Passing true excludes the device's own id, so keeping the same IP is not a
                // duplicate; for an add method outside onvifIPDirect() the query can match
                // nothing, so the check passes.
                if (this.isIPDuplicate(basicDeviceBo, true)) {
                    throw new MixException(BusinessErrorEnum.DEVICE_ONVIF_IP_DUPLICATE);
                }
            }
            //更新第三方接入设备
            DeviceThirdUpdateBo deviceThirdUpdateBo = new DeviceThirdUpdateBo(
                    ProtocolAddMethodEnum.getAccessProtocolByAddMethod(basicDeviceBo.getAddingMethod()),
                    basicDeviceBo.getLoginName(),
                    basicDeviceBo.getLoginPassword(), basicDeviceBo.getIp(),
                    basicDeviceBo.getPort(), null, mode);
            log.info("Device sn:{}, third-party devices Modified :{}", basicDeviceBo.getSn(), basicDeviceBo.getIp());
            // Failure handling matches the add path: a null Result gives BASE_TOP_SERVER, and
            // other non-success codes are rethrown as received.
            Result result = passDcgmFeign.updateThirdDevice(basicDeviceBo.getSn(), deviceThirdUpdateBo);
            log.info("Device sn:{}, if the three-party device is modified, the following is returned:{}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result));
            basicDeviceBo.setLoginPassword(basicDeviceBo.getLoginPassword());
            if (result == null) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            } else if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMsg());
            }
        }
        //ivs1800调用管理的更新接口
        if (basicDeviceBo.getAddingMethod().equals(ProtocolAddMethodEnum.IVS1800.getAddMethod())) {
            // For IVS1800 only the stream transport mode is sent, in a fresh DeviceThirdUpdateBo,
            // whether or not the password branch ran; a null mode is sent as is.
            DeviceThirdUpdateBo deviceThirdUpdate = new DeviceThirdUpdateBo();
            deviceThirdUpdate.setStreamTransportMode(mode);
            log.info("IVS1800 Device sn:{}, third-party devices can be modified as follows:{}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(deviceThirdUpdate));
            Result result = passDcgmFeign.updateIvsDevice(basicDeviceBo.getSn(), deviceThirdUpdate);
            log.info("IVS1800 device sn:{}, the command output is as follows: {}", basicDeviceBo.getSn(), JSONUtil.toJsonStr(result));
            if (result == null) {
                throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
            } else if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode()) {
                throw new MixException(result.getCode(), result.getMsg());
            }
        }
        return true;
    }

    /**
     * The remote Result is returned as received, without the null or code checks used by add and
     * edit, so checking it is left to the caller.
     */
    @Override
    public Result<DeletetDeviceResult> deleteDevice(String sn, int addingMethod) {
        // The remote delete takes an array of serial numbers; this method always sends exactly
        // one, with the access protocol derived from addingMethod.
        DeleteDeviceIdsBo deleteDeviceIdsBo = new DeleteDeviceIdsBo();
        deleteDeviceIdsBo.setDevices(new String[]{sn});
        deleteDeviceIdsBo.setAccessProtocol(ProtocolAddMethodEnum.getAccessProtocolByAddMethod(addingMethod));
        log.info("The device is deleted: {}", JSONUtil.toJsonStr(deleteDeviceIdsBo));
        Result<DeletetDeviceResult> executeResult = passDcgmFeign.deleteDevice(deleteDeviceIdsBo);
        log.info("Device delete return: {}", JSONUtil.toJsonStr(executeResult));
        return executeResult;
    }

    /**
     * @description: 是否IP重复
     * @param: [basicDeviceBo, isUpdate]
     * @return java.lang.Boolean
     */
    private Boolean isIPDuplicate(BasicDeviceBo basicDeviceBo, Boolean isUpdate) {
        //ip加密查询重复设备
        QueryWrapper<BasicDevice> queryWrapper = new QueryWrapper<BasicDevice>();
        // Requiring adding_method to be both in onvifIPDirect() and equal to the request's method
        // means a match needs the same direct-IP method. The IP is compared through its SHA-256
        // hex digest in ip_sha256, and rows whose delete_status is not 0 are ignored.
        queryWrapper.in("adding_method", ProtocolAddMethodEnum.onvifIPDirect())
                .eq("ip_sha256", DigestUtils.sha256Hex(basicDeviceBo.getIp()))
                .eq("adding_method", basicDeviceBo.getAddingMethod())
                .eq("delete_status", 0);
        //编辑设备时，需要剔除自身设备
        if (isUpdate) {
            queryWrapper.ne("id", basicDeviceBo.getId());
        }
        // Any count above zero is reported as a duplicate.
        return deviceService.count(queryWrapper) > 0;
    }

}
