package com.dratelor.mix.open.service.feign.config;

import feign.Logger;

import org.springframework.context.annotation.Bean;

/**
 * Feign client configuration (only for the clients that name it). Not a @Configuration, so
 * the component scan does not make it global.
 */
public class FeignLogConfig {

    @Bean
    Logger.Level feignLoggerLevel() {
        return Logger.Level.FULL;
    }
}
