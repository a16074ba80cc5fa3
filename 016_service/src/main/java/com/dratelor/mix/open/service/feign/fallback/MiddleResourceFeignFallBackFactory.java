/*
 * Supplies the fallback for MiddleResourceFeignClient. create receives the cause of a failure,
 * logs it, and returns a new anonymous client. Every method of that client returns
 * Result.error(BASE_TOP_SERVER), so the app info, backtrack log, licence and ops app calls all
 * come back as an error result.
 */
package com.dratelor.mix.open.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.BacktrackLogBo;
import com.dratelor.mix.open.api.bo.GetAppInfoBo;
import com.dratelor.mix.open.api.bo.token.GetOpsAppBo;
import com.dratelor.mix.open.api.vo.token.GetAppInfoVo;
import com.dratelor.mix.open.api.vo.token.OpsAppVo;
import com.dratelor.mix.open.service.feign.MiddleResourceFeignClient;
import com.dratelor.mix.open.service.feign.vo.license.OperationLicenseVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.openfeign.FallbackFactory;
import org.springframework.stereotype.Component;

/**
 * 中台资源中心服务降级: every method answers BASE_TOP_SERVER.
 */
@Component
public class MiddleResourceFeignFallBackFactory implements FallbackFactory<MiddleResourceFeignClient> {
    private static final Logger log = LoggerFactory.getLogger(MiddleResourceFeignFallBackFactory.class);

    @Override
    public MiddleResourceFeignClient create(Throwable cause) {
        // The cause is logged with its stack trace because the results handed back do not include
        // it; this log is the only record of why the call failed.
        log.error("mix-middle-union call failed", cause);
        return new MiddleResourceFeignClient() {
            @Override
            public Result<GetAppInfoVo> getAppInfo(GetAppInfoBo getAppInfoBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result addBacktrackLog(BacktrackLogBo backtrackLogBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            // There are two get overloads: this one takes no argument and returns
            // OperationLicenseVo, and the next takes the AK/SK body.
            @Override
            public Result<OperationLicenseVo> get() {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }

            @Override
            public Result<OpsAppVo> get(GetOpsAppBo getOpsAppBo) {
                return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
            }
        };
    }
}
