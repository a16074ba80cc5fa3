package com.dratelor.mix.open.service.feign.config;

import feign.Logger;

import org.springframework.context.annotation.Bean;

/**
 * Feign client configuration of the video clients. Not a @Configuration, so the component scan
 * does not make it global.
 */
public class DmsFeignConfig {

    @Bean
    Logger.Level dmsFeignLoggerLevel() {
        return Logger.Level.FULL;
    }
}
