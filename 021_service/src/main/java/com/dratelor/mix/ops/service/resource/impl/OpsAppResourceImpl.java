/*
 * Exposes add, paged query and delete for applications as a REST controller that inherits
 * BaseController. Each method hands its @Valid-marked request object to OpsAppService, which it
 * shares with the internal get-only controller. Add and query wrap the service result with
 * Result.success. Delete instead uses Result.hasModified, so its response is built from the delete
 * outcome in a different way.
 */
package com.dratelor.mix.ops.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.ops.api.bo.app.AddOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.DeleteOpsAppBo;
import com.dratelor.mix.ops.api.bo.app.PageOpsAppBo;
import com.dratelor.mix.ops.api.resource.OpsAppResource;
import com.dratelor.mix.ops.service.service.OpsAppService;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * 应用程序相关接口实现层
 *
 */
@RestController
public class OpsAppResourceImpl extends BaseController implements OpsAppResource {

    /**
     * Final and set once by the constructor, so every request on this singleton controller uses
     * the same service.
     */
    private final OpsAppService opsAppService;

    @Override
    @BacktrackLogAnn(type = "add", resourceName = "mix-ops")
    public Result add(@Valid AddOpsAppBo addBo, BindingResult bindingResult) {
        return Result.success(opsAppService.add(addBo));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-ops")
    public Result get(@Valid PageOpsAppBo pageOpsAppBo, BindingResult bindingResult) {
        return Result.success(opsAppService.queryByPage(pageOpsAppBo));
    }

    @Override
    @BacktrackLogAnn(type = "delete", resourceName = "mix-ops")
    public Result delete(@Valid DeleteOpsAppBo deleteOpsAppBo, BindingResult bindingResult) {
        // Result.hasModified is used here rather than Result.success, so the delete's return value
        // shapes the response differently from the other endpoints.
        return Result.hasModified(opsAppService.delete(deleteOpsAppBo));
    }

    /**
     * Constructor injection lets the field stay final.
     */
    @Autowired
    public OpsAppResourceImpl(OpsAppService opsAppService) {
        this.opsAppService = opsAppService;
    }

}
