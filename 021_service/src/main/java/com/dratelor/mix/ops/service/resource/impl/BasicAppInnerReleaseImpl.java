/*
 * Exposes application-info lookup as a REST controller for other internal services. Its single
 * endpoint passes the request object straight to BasicAppReleaseService.getAppInfo and wraps
 * whatever comes back in Result.success, with no logic of its own.
 */
package com.dratelor.mix.ops.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.api.bo.program.GetAppInfoBo;
import com.dratelor.mix.ops.api.resource.BasicAppInnerRelease;
import com.dratelor.mix.ops.service.service.BasicAppReleaseService;

import javax.annotation.Resource;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 版本发布接口，给内部服务调用
 *
 */
@RestController
public class BasicAppInnerReleaseImpl implements BasicAppInnerRelease {

    @Resource
    BasicAppReleaseService basicAppReleaseService;

    @Override
    public Result getAppInfo(GetAppInfoBo getAppInfoBo, BindingResult bindingResult) {
        return Result.success(basicAppReleaseService.getAppInfo(getAppInfoBo));
    }

}
