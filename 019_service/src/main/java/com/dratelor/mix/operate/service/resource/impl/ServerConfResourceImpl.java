/*
 * Exposes the LAN MAC address lookup as a REST endpoint defined by ServerConfResource.
 */
package com.dratelor.mix.operate.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.operate.api.resource.ServerConfResource;
import com.dratelor.mix.operate.service.service.OperationServerConfService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className: ServerConfResourceImpl
 */
@RestController
public class ServerConfResourceImpl implements ServerConfResource {

    @Autowired
    private OperationServerConfService operationServerConfService;

    /**
     * 获取本局域网mac地址.
     */
    @Override
    @BacktrackLogAnn(type="select" , resourceName="mix_operate")
    public Result getMacAddr() {
        // The service already returns a Result, so it is passed through without wrapping. The
        // backtrack tag here spells the resource mix_operate, with an underscore.
        return operationServerConfService.getMacAddr();
    }

}
