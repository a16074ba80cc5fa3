/*
 * Wraps the RTMP push-stream service reached through RTMPFeignClient: adding a stream task,
 * looking up a live playback address, listing streams and deleting a task. Each method calls the
 * remote service once and logs the call as JSON. A result whose code differs from SUCCESS, or
 * whose data is null, is turned into a MixException, so callers receive plain data rather than a
 * Result. The playback lookup also forwards the URL of the current incoming request as referer.
 */
package com.dratelor.mix.open.service.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamIdBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPTitleBo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamInfo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamInfoVo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamVo;
import com.dratelor.mix.open.service.feign.RTMPFeignClient;
import com.dratelor.mix.open.service.service.RTMPStreamService;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @Description: RTMP push streaming-related business implementation
 */

@Service
public class RTMPStreamServiceImpl implements RTMPStreamService {

    private final static Logger log = LoggerFactory.getLogger(RTMPStreamServiceImpl.class);

    /**
     * This is the only collaborator, and every method makes exactly one call on it.
     */
    @Autowired
    private RTMPFeignClient rtmpFeignClient;


    /**************************************************************************
     * Function:Add streaming tasks
     * @param rtmpTitleBo
     * @return
     **************************************************************************/
    @Override
    public RTMPStreamInfoVo addRTMPStream(RTMPTitleBo rtmpTitleBo) {
        Result<RTMPStreamInfoVo> result = rtmpFeignClient.addStream(rtmpTitleBo);
        // Input and full response are logged before the check, so failed responses are recorded
        // too.
        log.info("[Add RTMP streaming]Entered ginseng:{} return is :{}", JSONObject.toJSONString(rtmpTitleBo), JSONObject.toJSONString(result));
        // A success code with null data is also treated as a failure and reported as
        // BASE_TOP_SERVER.
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode() || result.getData() == null) {
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        RTMPStreamInfoVo rtmpStreamInfoVo = result.getData();
        return rtmpStreamInfoVo;
    }


    /**************************************************************************
     * Function:Get task playback address
     * @param rtmpStreamInfoBo
     * @return
     **************************************************************************/
    @Override
    public RTMPStreamInfo getLiveStream(RTMPStreamInfoBo rtmpStreamInfoBo) {
        // The referer sent on is this request's own URL, taken from the thread-bound request, so
        // this method only works while an HTTP request is being served.
        HttpServletRequest req = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String referer = String.valueOf(req.getRequestURL());
        log.info("Get video live streaming-Get the referer address as{}", referer);
        Result<RTMPStreamVo> result = rtmpFeignClient.getLiveStream(rtmpStreamInfoBo,referer);
        log.info("[Get streaming playback address]Entered ginseng:{},return is :{}", JSONObject.toJSONString(rtmpStreamInfoBo), JSONObject.toJSONString(result));
        // Failure here is reported as BASE_ILLEGAL_PARAMETERS, unlike the other three methods,
        // which report BASE_TOP_SERVER.
        if (result.getCode() != BusinessErrorEnum.SUCCESS.getCode() || result.getData() == null) {
            throw new MixException(BusinessErrorEnum.BASE_ILLEGAL_PARAMETERS);
        }
        RTMPStreamVo rtmpStreamVo = result.getData();
        // Only liveId and url are carried over, with url stored under the name playUrl.
        RTMPStreamInfo rtmpStreamInfo = new RTMPStreamInfo();
        rtmpStreamInfo.setLiveId(rtmpStreamVo.getLiveId());
        rtmpStreamInfo.setPlayUrl(rtmpStreamVo.getUrl());
        return rtmpStreamInfo;
    }


    /**************************************************************************
     * Function:Get streaming list
     * @return
     **************************************************************************/
    @Override
    public JSONObject findPage() {
        Result<JSONObject> result = rtmpFeignClient.findPage();
        // Unlike the other methods, the check runs before logging, so a failed list response is
        // not logged.
        if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode() || result.getData() == null){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        log.info("[Get streaming list]return:{}",JSONObject.toJSONString(result));
        // The JSON page is returned as received, without mapping into typed objects.
        JSONObject jsonObject = result.getData();
        return jsonObject;
    }


    /**************************************************************************
     * Function:Delete push streaming task
     * @param rtmpStreamIdBo
     * @return
     **************************************************************************/
    @Override
    public boolean deleteStream(RTMPStreamIdBo rtmpStreamIdBo) {
        boolean flag = false;
        // The Result is raw: only its code and the presence of data are inspected, and the data
        // itself is ignored.
        Result result = rtmpFeignClient.deleteStream(rtmpStreamIdBo);
        log.info("[Delete RTMP streaming task]Entered ginseng:{} return is :{}",JSONObject.toJSONString(rtmpStreamIdBo),JSONObject.toJSONString(result));
        if(result.getCode() != BusinessErrorEnum.SUCCESS.getCode() || result.getData() == null){
            throw new MixException(BusinessErrorEnum.BASE_TOP_SERVER);
        }
        // This line is reached only after the check passes, so the method either returns true or
        // throws, never returns false.
        flag = true;
        return flag;
    }
}
