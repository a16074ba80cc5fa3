package com.dratelor.mix.basic.feign.fallback;

import com.dratelor.mix.basic.bo.CascadedPlatformAddBo;
import com.dratelor.mix.basic.bo.CascadedPlatformUpdateBo;
import com.dratelor.mix.basic.bo.CurrentPlatformInfoUpdateBo;
import com.dratelor.mix.basic.bo.DeleteDeviceIdsBo;
import com.dratelor.mix.basic.bo.DeviceThirdAddBo;
import com.dratelor.mix.basic.bo.DeviceThirdUpdateBo;
import com.dratelor.mix.basic.bo.DoDisconnectDeviceBo;
import com.dratelor.mix.basic.bo.PassDeviceIpRangeBo;
import com.dratelor.mix.basic.bo.TaskIdIssueBo;
import com.dratelor.mix.basic.bo.UpdateGBDeviceBo;
import com.dratelor.mix.basic.bo.UpdateGbChannelIdBo;
import com.dratelor.mix.basic.feign.PassDcgmFeign;
import com.dratelor.mix.basic.vo.AddGbDownloadCascadeResultVo;
import com.dratelor.mix.basic.vo.DeletetDeviceResult;
import com.dratelor.mix.basic.vo.IPDirectSendVo;
import com.dratelor.mix.basic.vo.OnvifDeviceInfoListVo;
import com.dratelor.mix.basic.vo.PlatformInfoListResultVo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.stereotype.Component;

/**
 * Used when a PassDcgmFeign call fails: every call answers BASE_TOP_SERVER instead of throwing.
 */
@Component
public class PassDcgmFeignFallBack implements PassDcgmFeign {

    @Override
    public Result addThirdDevice(String deviceId, DeviceThirdAddBo deviceThirdAddBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * Answers the error, not a DeletetDeviceResult with per-device results, so callers see no
     * device reported deleted.
     */
    @Override
    public Result<DeletetDeviceResult> deleteDevice(DeleteDeviceIdsBo ids) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result updateThirdDevice(String deviceId, DeviceThirdUpdateBo deviceThirdUpdateBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result updateIvsDevice(String deviceId, DeviceThirdUpdateBo deviceThirdUpdateBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result updateDevice(String deviceId, UpdateGBDeviceBo updateGBDeviceBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * A failed search returns the error rather than an empty device list.
     */
    @Override
    public Result<OnvifDeviceInfoListVo> searchThirdDevice(PassDeviceIpRangeBo passDeviceIpRangeBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * Methods taking a path id such as platformId or deviceId ignore it as well as the body.
     */
    @Override
    public Result taskIdIssue(String platformId, TaskIdIssueBo taskIdIssueBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<AddGbDownloadCascadeResultVo> addCascadedPlatform(String platformId, CascadedPlatformAddBo cascadedPlatformAddBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result updateCascadedPlatform(String platformId, CascadedPlatformUpdateBo cascadedPlatformUpdateBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<PlatformInfoListResultVo> getPlatformInfo() {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * Overload of the method above, chosen by body type: CascadedPlatformUpdateBo there,
     * CurrentPlatformInfoUpdateBo here; both answer the same error.
     */
    @Override
    public Result updateCascadedPlatform(String platformId, CurrentPlatformInfoUpdateBo currentPlatformInfoUpdateBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result updateGbChannelId(String deviceId, UpdateGbChannelIdBo updateGbChannelIdBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<String> ipDirectSend(IPDirectSendVo ipDirectSendVo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * Like ipDirectSend, this answers the error and issues no disconnect.
     */
    @Override
    public Result<String> do_disconnect_device(DoDisconnectDeviceBo doDisconnectDeviceBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
