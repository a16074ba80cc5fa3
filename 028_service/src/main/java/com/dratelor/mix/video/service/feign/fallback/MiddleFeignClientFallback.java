/*
 * Every MiddleFeignClient call gets a new error Result built from
 * BusinessErrorEnum.BASE_TOP_SERVER. The argument is ignored and no state is kept, so a caller
 * sees the same error whichever of the seven methods it used. A caller that compares the code with
 * the success code, as BacktrackLogAspect does, takes this answer as a failed call.
 */
package com.dratelor.mix.video.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.BacktrackLogBo;
import com.dratelor.mix.video.api.bo.device.ChannelDeviceInfoBo;
import com.dratelor.mix.video.api.bo.device.DeviceChannelBo;
import com.dratelor.mix.video.api.bo.device.UserChannelBo;
import com.dratelor.mix.video.api.vo.device.ChannelDeviceInfoVo;
import com.dratelor.mix.video.api.vo.device.UserChannelVo;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;
import com.dratelor.mix.video.service.feign.bo.BasicDeviceChannelQueryBo;
import com.dratelor.mix.video.service.feign.bo.ServerInfoBo;
import com.dratelor.mix.video.service.feign.bo.ServerInfoIPBo;
import com.dratelor.mix.video.service.feign.bo.ServiceImageUrlBo;
import com.dratelor.mix.video.service.feign.vo.DeviceInfoVo;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Fallback for MiddleFeignClient. Every method answers with the BASE_TOP_SERVER error instead of
 * throwing, so callers must check the Result rather than catch an exception. It is registered as a
 * Spring bean so it can serve as the Feign fallback instance.
 */
@Component
public class MiddleFeignClientFallback implements MiddleFeignClient {
    /**
     * The body is never read, so an empty or null image list gets the same error as a full one.
     */
    @Override
    public Result<String> getServiceImageUrl(ServiceImageUrlBo bo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<List<UserChannelVo>> channelPermission(UserChannelBo userChannelBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<ChannelDeviceInfoVo> getChannelDeviceInfo(ChannelDeviceInfoBo channelDeviceInfoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<DeviceInfoVo> queryDeviceByDeviceSn(BasicDeviceChannelQueryBo queryBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * The result is a raw Result. BacktrackLogAspect compares its code with Result.success() and
     * only logs the mismatch, so an unreachable middle union leaves the audited operation's own
     * answer unchanged.
     */
    @Override
    public Result addBacktrackLog(BacktrackLogBo backtrackLogBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * This is also a raw Result, so a caller must check the code before reading an IDC id from the
     * data.
     */
    @Override
    public Result getIdcId(DeviceChannelBo channelInfoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<ServerInfoIPBo> getServer(ServerInfoBo serverInfoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
