/*
 * Exposes RTMP stream operations as REST endpoints that hand each request straight to
 * RTMPStreamService and wrap its return value in Result.success. Each endpoint carries the
 * BacktrackLogAnn annotation, with its type set to add, select or delete to match the operation.
 */
package com.dratelor.mix.open.service.resource.impl;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamIdBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPTitleBo;
import com.dratelor.mix.open.api.resource.RTMPResource;
import com.dratelor.mix.open.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.open.service.service.RTMPStreamService;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description RTMP流相关服务实现类
 */
@RestController
public class RTMPResourceImpl extends BaseController implements RTMPResource {

    private static final Logger log = LoggerFactory.getLogger(RTMPResourceImpl.class);

    @Autowired
    private RTMPStreamService rtmpStreamService;

    @BacktrackLogAnn(type = "add", resourceName = "mix-open")
    @Override
    public Result addStream(@Valid RTMPTitleBo rtmpTitleBo, BindingResult bindingResult) {
        // Whatever the service returns is wrapped as success, so failures reach the client only as
        // exceptions thrown by the service.
        return Result.success(rtmpStreamService.addRTMPStream(rtmpTitleBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result getLiveStream(@Valid RTMPStreamInfoBo rtmpStreamInfoBo, BindingResult bindingResult) {
        return Result.success(rtmpStreamService.getLiveStream(rtmpStreamInfoBo));
    }

    @BacktrackLogAnn(type = "select", resourceName = "mix-open")
    @Override
    public Result findPage() {
        // Takes no request parameters, so any paging choice is made inside the service.
        return Result.success(rtmpStreamService.findPage());
    }

    @BacktrackLogAnn(type = "delete", resourceName = "mix-open")
    @Override
    public Result deleteStream(@Valid RTMPStreamIdBo rtmpStreamIdBo, BindingResult bindingResult) {
        // The service's return value for the deletion is passed back unchanged inside the success
        // wrapper.
        return Result.success(rtmpStreamService.deleteStream(rtmpStreamIdBo));
    }


}
