/*
 * Rewrites the JSON body of each outgoing Feign request so that it carries the channel's id. The
 * body is parsed, and its device_sn and channel_num fields are used to look up the channel through
 * DeviceFeignClient. The returned channelId is added to the parsed object, and the object is
 * written back into the template as the new body. A lookup that returns a non-success code, or a
 * success with no data, aborts the request with a MixException.
 */
package com.dratelor.mix.open.service.feign.interceptor;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.open.api.bo.device.BasicDeviceChannelQueryBo;
import com.dratelor.mix.open.api.vo.device.DeviceChannelQueryVo;
import com.dratelor.mix.open.service.feign.DeviceFeignClient;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FeignClient的拦截器
 */
public class FeignInterceptor implements RequestInterceptor {

    private static final Logger log = LoggerFactory.getLogger(FeignInterceptor.class);

    /**
     * Client that apply uses to resolve the channel; it is set once by the constructor and never
     * reassigned.
     */
    private DeviceFeignClient deviceFeignClient;

    public FeignInterceptor(DeviceFeignClient deviceFeignClient) {
        this.deviceFeignClient = deviceFeignClient;
    }

    @Override
    public void apply(RequestTemplate template) {
        // feign 请求时，对入参进行修改
        String requestBody = new String(template.request().body());
        // 拿到请求体
        log.info("Feign RequestBody before -> {}", requestBody);

        JSONObject jsonObject = JSONUtil.parseObj(requestBody);
        // 根据这些参数查询设备通道
        BasicDeviceChannelQueryBo deviceChannelQueryBo = new BasicDeviceChannelQueryBo(jsonObject.getStr("device_sn"), jsonObject.getStr("channel_num"));
        Result<DeviceChannelQueryVo> queryVoResult = deviceFeignClient.queryDeviceChannelBySnAndNumber(deviceChannelQueryBo);
        log.info("Feign Query Device Result -> {}", queryVoResult);
        // Only a code equal to Result.SUCCESS lets the request go on; any other code is rethrown
        // with the downstream code and message.
        if (queryVoResult.getCode().intValue() == Result.SUCCESS.getCode().intValue()) {
            // 取出channelId，并填入参数重新设置到feign请求中
            DeviceChannelQueryVo deviceChannelQueryVo = queryVoResult.getData();

            if (deviceChannelQueryVo == null){
                throw new MixException(BusinessErrorEnum.NO_CHANNEL);
            }

            // The other body fields are kept, and channelId is added beside them, replacing any
            // channelId the body already had.
            jsonObject.put("channelId", deviceChannelQueryVo.getChannelId());

            //设置参数到body中
            template.body(JSONUtil.toJsonStr(jsonObject));
            log.info("Feign RequestBody after -> {}", new String(template.request().body()));
        } else {
            throw new MixException(queryVoResult.getCode(), queryVoResult.getMsg());
        }
    }

}
