package com.dratelor.mix.open.service.feign.config;

import com.dratelor.mix.open.service.feign.DeviceFeignClient;
import com.dratelor.mix.open.service.feign.interceptor.FeignInterceptor;

import feign.RequestInterceptor;

import org.springframework.context.annotation.Bean;

/**
 * Feign client configuration of the PaaS clients: the full request log of FeignLogConfig, and
 * FeignInterceptor adds the channelId of device_sn/channel_num to each body. Not a @Configuration, so
 * the component scan does not make it global (it would then also run for DeviceFeignClient).
 */
public class PassFeignConfig extends FeignLogConfig {

    @Bean
    RequestInterceptor feignInterceptor(DeviceFeignClient deviceFeignClient) {
        return new FeignInterceptor(deviceFeignClient);
    }
}
