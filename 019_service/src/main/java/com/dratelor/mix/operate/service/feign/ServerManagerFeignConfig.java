/*
 * Supplies the Feign encoder for clients that name this configuration, so MultipartFile arguments
 * are sent as multipart form bodies.
 */
package com.dratelor.mix.operate.service.feign;

import feign.codec.Encoder;
import feign.form.spring.SpringFormEncoder;

import org.springframework.beans.factory.ObjectFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.http.HttpMessageConverters;
import org.springframework.cloud.openfeign.support.SpringEncoder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Feign configuration that encodes multipart form requests.
 */
@Configuration
public class ServerManagerFeignConfig {
    @Autowired
    private ObjectFactory<HttpMessageConverters> messageConverters;

    @Bean
    public Encoder feignFormEncoder() {
        // SpringFormEncoder encodes form and multipart payloads itself and hands any other body to
        // the wrapped SpringEncoder, which gets Spring's message converters lazily through the
        // ObjectFactory.
        return new SpringFormEncoder(new SpringEncoder(messageConverters));
    }
}
