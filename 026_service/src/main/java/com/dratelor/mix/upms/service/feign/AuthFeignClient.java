/*
 * Feign client for the mix-auth service: deleteToken posts userId as a request parameter to the
 * delete/token endpoint, and AuthFeignFallback answers in its place when the call fails.
 */
package com.dratelor.mix.upms.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.service.feign.fallback.AuthFeignFallback;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "mix-auth", path = "/v3/inner/auth/", fallback = AuthFeignFallback.class)
public interface AuthFeignClient {

    @PostMapping("/delete/token")
    Result deleteToken(@RequestParam("userId") String userId);

}
