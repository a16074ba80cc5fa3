/*
 * Serves SSL certificate information as a REST endpoint defined by OperationSSLCertificateResource
 * and reads it from OperationSSLCertificateService.
 */
package com.dratelor.mix.operate.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.operate.api.resource.OperationSSLCertificateResource;
import com.dratelor.mix.operate.service.service.OperationSSLCertificateService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * @className: OperationSSLCertificateResourceImpl
 */
@RestController
public class OperationSSLCertificateResourceImpl implements OperationSSLCertificateResource {
    private final static Logger log = LoggerFactory.getLogger(OperationSSLCertificateResourceImpl.class);

    @Autowired
    private OperationSSLCertificateService operationSSLCertificateService;

    /**
     * 获取ssl证书信息
     */
    @BacktrackLogAnn(type = "select",resourceName = "mix-basic")
    @Override
    public Result download() {
        // The service value is wrapped as success with no error branch. The call is tagged for
        // backtrack logging as a select under mix-basic, unlike the mix-operate tag on the license
        // controller.
        return Result.success(operationSSLCertificateService.download());
    }

}
