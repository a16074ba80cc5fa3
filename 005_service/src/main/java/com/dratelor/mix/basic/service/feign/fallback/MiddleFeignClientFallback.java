/*
 * Fallback for MiddleFeignClient. Both methods ignore their input and return Result.FAILURE, so
 * callers get a failed result, not an exception, when the middle service call fails.
 */
package com.dratelor.mix.basic.service.feign.fallback;

import com.dratelor.mix.basic.api.bo.area.QueryRoleAreaBo;
import com.dratelor.mix.basic.api.vo.cluster.ServerManageInfoListVo;
import com.dratelor.mix.basic.service.feign.MiddleFeignClient;
import com.dratelor.mix.common.core.support.result.Result;

import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * MiddleFeignClient fallback
 *
 */
@Component
public class MiddleFeignClientFallback implements MiddleFeignClient {

    @Override
    public Result<Set<String>> getRoleAreaIds(QueryRoleAreaBo roleAreaBo) {
        return Result.FAILURE;
    }

    @Override
    public Result<ServerManageInfoListVo> queryServer() {
        return Result.FAILURE;
    }
}
