package com.dratelor.mix.open.service.feign;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamIdBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPStreamInfoBo;
import com.dratelor.mix.open.api.bo.rtmp.RTMPTitleBo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamInfoVo;
import com.dratelor.mix.open.api.vo.rtmp.RTMPStreamVo;
import com.dratelor.mix.open.service.feign.config.DmsFeignConfig;
import com.dratelor.mix.open.service.feign.fallback.RTMPFeignback;

import javax.validation.Valid;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * @description: rtmp
 */
@FeignClient(name = "mix-business-union", path = "/v3/inner/video/rtmp", configuration = DmsFeignConfig.class, fallback = RTMPFeignback.class)
public interface RTMPFeignClient {

    /**
     * 添加推流
     */
    @PostMapping(value = "/add_stream")
    Result<RTMPStreamInfoVo> addStream(@Valid @RequestBody RTMPTitleBo rtmpTitleBo);

    /**
     * 获取推流信息
     */
    @PostMapping(value = "/get_live_stream")
    Result<RTMPStreamVo> getLiveStream(@Valid @RequestBody RTMPStreamInfoBo rtmpStreamInfoBo, @RequestHeader(name = "Referer") String seat);
    /**
     * 设备绑定推流信息列表
     */
    @PostMapping(value = "/find_page")
    Result<JSONObject> findPage();

    /**
     * 删除推流信息
     */
    @PostMapping(value = "/delete_stream")
    Result deleteStream(@Valid @RequestBody RTMPStreamIdBo rtmpStreamInfoBo);

}
