/*
 * Exposes license operations as a REST controller whose routes come from OperationLicenseResource.
 * Each method calls OperationLicenseService and wraps the result in a Result. Every method except
 * get carries BacktrackLogAnn, which tags the call with an operation type for the mix-operate
 * resource.
 */
package com.dratelor.mix.operate.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.operate.api.resource.OperationLicenseResource;
import com.dratelor.mix.operate.service.service.OperationLicenseService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @className: OperationLicenseResourceImpl
 */
@RestController
public class OperationLicenseResourceImpl implements OperationLicenseResource {
    private final static Logger log = LoggerFactory.getLogger(OperationLicenseResourceImpl.class);

    @Autowired
    private OperationLicenseService operationLicenseService;

    /**
     * 获取license信息
     */
    @Override
    public Result get() {
        // Unlike query, this path is not tagged for backtrack logging and calls getLicense, not
        // the login-based lookup.
        return Result.success(operationLicenseService.getLicense());
    }

    /**
     * 查看license
     */
    @BacktrackLogAnn(type = "select",resourceName = "mix-operate")
    @Override
    public Result query() {
        return Result.success(operationLicenseService.getLicenseByLogin());
    }

    /**
     * 上传证书
     */
    @BacktrackLogAnn(type = "other",resourceName = "mix-operate")
    @Override
    public Result upload(MultipartFile file, String licenseName) {
        // A false from the service becomes an error Result with the message 上传失败 (upload failed),
        // and true becomes success with data true.
        boolean result = operationLicenseService.upload(file, licenseName);
        return result ? Result.success(true) : Result.error("上传失败");
    }

    /**
     * 证书过期时间
     */
    @BacktrackLogAnn(type = "other",resourceName = "mix-operate")
    @Override
    public Result warn() {
        // The service value is passed through unchanged as the success data, with no error branch,
        // so failures show up only as exceptions from the service.
        return Result.success(operationLicenseService.warn());
    }
}
