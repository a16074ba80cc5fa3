/*
 * Gives internal services read-only access to a single application record. It holds the same
 * OpsAppService used by the public add, query and delete controller, and its get passes the
 * request straight to OpsAppService.get, wrapping the result in Result.success.
 */
package com.dratelor.mix.ops.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.ops.api.bo.app.GetOpsAppBo;
import com.dratelor.mix.ops.api.resource.OpsInnerAppResource;
import com.dratelor.mix.ops.service.service.OpsAppService;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用程序相关接口实现层，给内部服务调用
 *
 */
@RestController
public class OpsInnerAppResourceImpl implements OpsInnerAppResource {

    private final OpsAppService opsAppService;

    @Override
    public Result get(@Valid GetOpsAppBo getOpsAppBo) {
        return Result.success(opsAppService.get(getOpsAppBo));
    }

    /**
     * Constructor injection keeps opsAppService final.
     */
    @Autowired
    public OpsInnerAppResourceImpl(OpsAppService opsAppService) {
        this.opsAppService = opsAppService;
    }

}
