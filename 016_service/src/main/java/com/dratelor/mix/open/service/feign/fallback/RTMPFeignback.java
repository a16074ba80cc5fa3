/*
 * Fallback for RTMPFeignClient. Each method returns Result.error(BASE_TOP_SERVER) whatever its
 * arguments, so the stream add, play address, page and delete calls all fail the same way. The
 * class keeps no state and logs nothing.
 */
package com.dratelor.mix.open.service.feign.fallback;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamIdBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPTitleBo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamInfoVo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamVo;
import com.dratelor.mix.open.service.feign.RTMPFeignClient;

import org.springframework.stereotype.Component;

@Component
public class RTMPFeignback implements RTMPFeignClient {

    @Override
    public Result<RTMPStreamInfoVo> addStream(RTMPTitleBo rtmpTitleBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<RTMPStreamVo> getLiveStream(RTMPStreamInfoBo rtmpStreamInfoBo, String seat) {
        // The seat argument is ignored, as are the stream details.
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result<JSONObject> findPage() {
        // The error carries no JSONObject, so callers must check the code before reading any data.
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }

    @Override
    public Result deleteStream(RTMPStreamIdBo rtmpStreamInfoBo) {
        return Result.error(BusinessErrorEnum.BASE_TOP_SERVER);
    }
}
