/*
 * Answers in place of the license client when its call falls back, and always returns the shared
 * Result.FAILURE.
 */
package com.dratelor.mix.auth.service.feign.fallback;

import com.dratelor.mix.auth.api.vo.AuthOperationLicenseVo;
import com.dratelor.mix.auth.service.feign.AuthLicenseFeignClient;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.stereotype.Component;

/**
 * {@link AuthLicenseFeignClient}熔断
 */
@Component
public class AuthLicenseFeignClientFallback implements AuthLicenseFeignClient {
    @Override
    public Result<AuthOperationLicenseVo> get() {
        return Result.FAILURE;
    }
}
