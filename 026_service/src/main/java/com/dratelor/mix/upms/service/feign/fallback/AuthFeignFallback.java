/*
 * Fallback for AuthFeignClient: deleteToken returns an error Result with BASE_TOP_SERVER and does
 * not reach the auth service, so callers must check the Result.
 */
package com.dratelor.mix.upms.service.feign.fallback;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.service.feign.AuthFeignClient;

import org.springframework.stereotype.Component;

@Component
public class AuthFeignFallback implements AuthFeignClient {

    @Override
    public Result deleteToken(String userId) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

}
