/*
 * Declares a Feign client for the mix-middle-union service, rooted at /v3, that fetches app
 * information, checks an appid and secret, writes backtrack log records and reads the operation
 * license. Every method is a POST. A failure is handed to MiddleResourceFeignFallBackFactory,
 * which, as a factory, can see the cause of the failure. The two get methods are overloads: the
 * one with no arguments reads the license, and the one taking a GetOpsAppBo checks an app.
 */
package com.dratelor.mix.open.service.feign;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.BacktrackLogBo;
import com.dratelor.mix.open.api.bo.GetAppInfoBo;
import com.dratelor.mix.open.api.bo.token.GetOpsAppBo;
import com.dratelor.mix.open.api.vo.token.GetAppInfoVo;
import com.dratelor.mix.open.api.vo.token.OpsAppVo;
import com.dratelor.mix.open.service.feign.config.FeignLogConfig;
import com.dratelor.mix.open.service.feign.fallback.MiddleResourceFeignFallBackFactory;
import com.dratelor.mix.open.service.feign.vo.license.OperationLicenseVo;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 中台资源中心
 */
@FeignClient(value = "mix-middle-union",configuration = FeignLogConfig.class, path = "/v3",fallbackFactory = MiddleResourceFeignFallBackFactory.class)
public interface MiddleResourceFeignClient {

    /**
     * Sends the GetAppInfoBo as the body to /v3/inner/ops/program/getAppInfo and returns a Result
     * typed as GetAppInfoVo.
     */
    @PostMapping(value = {"/inner/ops/program/getAppInfo"})
    Result<GetAppInfoVo> getAppInfo(@Valid @RequestBody GetAppInfoBo getAppInfoBo);

    /**
     * 增加回溯日志
     */
    @PostMapping(value = {"/inner/basic/log/backtrack/add"})
    Result addBacktrackLog(@RequestBody BacktrackLogBo backtrackLogBo);


    /**
     * Sends a POST with no body. The empty parameter list is what sets it apart from the get
     * overload below, so callers choose the endpoint by the arguments they pass.
     */
    @PostMapping("/operat/license/get")
    Result<OperationLicenseVo> get();

    /**
     * @description: 根据appid及secret获取是否有效
     * @param: getOpsAppBo
     * @return: OpsAppVo
     */
    @PostMapping(value = "/inner/ops/app/get")
    Result<OpsAppVo> get(@Valid @RequestBody GetOpsAppBo getOpsAppBo);

}
