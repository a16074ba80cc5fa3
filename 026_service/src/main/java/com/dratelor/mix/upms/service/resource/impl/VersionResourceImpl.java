/*
 * Version endpoint. getVersion returns whatever VersionService.queryVersion yields, wrapped in
 * Result.success, and BacktrackLogAnn marks the call as a select on mix-upms.
 */
package com.dratelor.mix.upms.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.resource.VersionResource;
import com.dratelor.mix.upms.service.service.VersionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 版本资源实现类
 **/
@RestController
public class VersionResourceImpl implements VersionResource {

    private final static Logger log = LoggerFactory.getLogger(VersionResourceImpl.class);

    /**
     * This is the only dependency, and getVersion delegates to it directly.
     */
    @Autowired
    private VersionService versionService;

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result getVersion() {
        return Result.success(versionService.queryVersion());
    }

}
