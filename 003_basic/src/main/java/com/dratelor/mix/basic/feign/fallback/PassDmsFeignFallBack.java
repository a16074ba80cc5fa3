package com.dratelor.mix.basic.feign.fallback;

import com.dratelor.mix.basic.bo.AddGBDeviceBo;
import com.dratelor.mix.basic.bo.CheckVerificationCodeValidBo;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.DeviceSnBo;
import com.dratelor.mix.basic.bo.GetDeviceInfoBo;
import com.dratelor.mix.basic.bo.GetDeviceVideoChannelsBo;
import com.dratelor.mix.basic.bo.PassSendCmdBo;
import com.dratelor.mix.basic.feign.PassDmsFeign;
import com.dratelor.mix.basic.vo.CheckVerificationCodeValidVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.GBDeviceSipServerVo;
import com.dratelor.mix.basic.vo.GetDeviceInfoVo;
import com.dratelor.mix.basic.vo.GetDeviceVideoChannelsVo;
import com.dratelor.mix.basic.vo.QueryDeviceInfoByXwsVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

/**
 * Used when a PassDmsFeign call fails: every call answers BASE_TOP_SERVER instead of throwing.
 */
@Component
public class PassDmsFeignFallBack implements PassDmsFeign {

    /**
     * sendCmd returns the raw answer map, so the failure is a map with code and message.
     */
    @Override
    public Object sendCmd(String deviceId, PassSendCmdBo passSendCmdBo) {
        // LinkedHashMap keeps insertion order, so the map serialises with code before msg.
        Map<String, Object> returnMap = new LinkedHashMap<>();
        returnMap.put("code", BusinessErrorEnum.BASE_TOP_SERVER.getCode());
        // msg takes the English text of the error (getMsgEn), not the Chinese one.
        returnMap.put("msg", BusinessErrorEnum.BASE_TOP_SERVER.getMsgEn());
        return returnMap;
    }

    /**
     * Typed calls return Result.error with the same constant the sendCmd map reads its code from.
     */
    @Override
    public Result<GetDeviceInfoVo> getDeviceInfo(GetDeviceInfoBo deviceIdBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<GetDeviceVideoChannelsVo> getDeviceVideoChannels(GetDeviceVideoChannelsBo deviceIdBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<CheckVerificationCodeValidVo> checkVerificationCodeValid(CheckVerificationCodeValidBo checkVerificationCodeValidBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<DeletetDeviceResult> deleteDevice(DeleteDeviceIdsBo ids) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * deviceId and the body are both ignored; no device is added.
     */
    @Override
    public Result<GBDeviceSipServerVo> addDevice(String deviceId, AddGBDeviceBo addGBDeviceBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<QueryDeviceInfoByXwsVo> queryDeviceInfoByXws(DeviceSnBo deviceSnListBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
