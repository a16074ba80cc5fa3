/*
 * Supplies a local answer for each PassCmsFeignClient operation: every method ignores its
 * arguments and returns Result.error with BASE_TOP_SERVER, so no remote call or shared state is
 * involved. The client's fallback attribute names this class, and the @Component registration lets
 * Spring provide it as a bean.
 */
package com.dratelor.mix.basic.service.feign.paas.fallback;

import com.dratelor.mix.basic.api.bo.cluster.server.PageBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerDeleteBo;
import com.dratelor.mix.basic.api.bo.cluster.server.ServerInfoBo;
import com.dratelor.mix.basic.service.feign.paas.PassCmsFeignClient;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerInformationBo;
import com.dratelor.mix.basic.service.feign.paas.bo.ServerManageBo;
import com.dratelor.mix.basic.service.feign.paas.bo.VideoMigrationBo;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import java.net.URI;

import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * This is used when a PassCmsFeignClient call fails. Every operation returns the same
 * BASE_TOP_SERVER error rather than throwing, so callers must check the Result.
 */
@Component
public class PaasCmsFeignFallBack implements PassCmsFeignClient {

    /**
     * The lookup yields an error Result, not a default configuration, so a caller must branch on
     * it before using any config.
     */
    @Override
    public Result getLocalConfig(ServerInfoBo serverInfoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result setMaster(ServerInformationBo serverInformationBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result setSlave(ServerInformationBo serverInformationBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * A failed query returns an error Result instead of an empty page, so it is not mistaken for a
     * cluster without masters or slaves.
     */
    @Override
    public Result queryMaster(PageBo pageBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result querySlave(PageBo pageBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result updateServerName(ServerManageBo serverManageBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result deleteSlave(ServerDeleteBo serverDeleteBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * The target URI is ignored, so the error does not say which host was unreachable.
     */
    @Override
    public Result getNewIpConfig(URI url, @RequestBody ServerInfoBo serverInfoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result getVideoMigration(VideoMigrationBo videoMigrationBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result setVideoMigration(VideoMigrationBo videoMigrationBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    /**
     * Whether timeBo was a SyncTimeBo or a ServerTimingBo, the answer is the same error.
     */
    @Override
    public Result syncTime(Object timeBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
