/*
 * Exposes RTMP stream operations as a REST controller. Each endpoint passes its request object
 * straight to RTMPStreamService and wraps whatever the service returns in Result.success. A
 * failure therefore reaches the caller only as an exception thrown by the service, never as an
 * error code set here. The controller holds no state beyond the injected service.
 */
package com.dratelor.mix.video.service.resource.impl;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamBo;
import com.dratelor.mix.video.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.video.api.resource.RTMPInnerStreamResource;
import com.dratelor.mix.video.service.service.RTMPStreamService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
public class RTMPInnerStreamResourceImpl implements RTMPInnerStreamResource {

    @Autowired
    private RTMPStreamService rtmpStreamService;

    /**
     * add
     *
     * @param rtmpStreamBo
     * @return
     */
    @Override
    public Result addStream(RTMPStreamBo rtmpStreamBo) {
        // The created RTMPStreamInfo entity returned by the service becomes the Result data.
        return Result.success(rtmpStreamService.addStream(rtmpStreamBo));
    }

    /**
     * getLiveStream
     *
     * @param rtmpStreamBo
     * @return
     */
    @Override
    public Result getLiveStream(RTMPStreamBo rtmpStreamBo) {
        return Result.success(rtmpStreamService.getLiveStream(rtmpStreamBo));
    }

    /**
     * getPage
     *
     * @return
     */
    @Override
    public Result<JSONObject> page() {
        JSONObject jsonObject = rtmpStreamService.getPage();
        return Result.success(jsonObject);
    }

    /**
     * deleteStream
     *
     * @param rtmpStreamBo
     * @return
     */
    @Override
    public Result deleteStream(RTMPStreamBo rtmpStreamBo) {
        return Result.success(rtmpStreamService.deleteStream(rtmpStreamBo));
    }

    /**
     * 推流状态上报
     *
     * @param rtmpStreamInfoBo
     * @return
     */
    @Override
    public Result streamStatusReport(RTMPStreamInfoBo rtmpStreamInfoBo) {
        // The service's Boolean is wrapped in a success Result, so a false outcome still reaches
        // the caller with a success code.
        return Result.success(rtmpStreamService.streamStatusReport(rtmpStreamInfoBo));
    }




}
