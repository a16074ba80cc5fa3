/*
 * Declares a Feign client for the mix-middle-union service under /v3/operat/license, with
 * AuthLicenseFeignClientFallback named as its fallback.
 */
package com.dratelor.mix.auth.service.feign;

import com.dratelor.mix.auth.api.vo.AuthOperationLicenseVo;
import com.dratelor.mix.auth.service.feign.fallback.AuthLicenseFeignClientFallback;
import com.dratelor.mix.common.core.support.result.Result;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 授权License中心fein接口
 */
@FeignClient(value = "mix-middle-union", path = "/v3/operat/license", fallback = AuthLicenseFeignClientFallback.class)
public interface AuthLicenseFeignClient {
    /**
     * Sends a POST with no body to /v3/operat/license/get and reads the reply as a Result holding
     * the license view.
     */
    @PostMapping(value = "/get")
    Result<AuthOperationLicenseVo> get();
}
