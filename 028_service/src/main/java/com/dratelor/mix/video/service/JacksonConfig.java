/*
 * Supplies the application's shared Jackson ObjectMapper as a Spring bean, set to the JVM default
 * time zone and relaxed so that loose JSON does not raise errors.
 */
package com.dratelor.mix.video.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.TimeZone;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JacksonConfig {
    @Bean
    public ObjectMapper objectMapper() {
        // Unknown incoming properties are ignored instead of failing deserialization, and objects
        // with no serializable properties are written as {} instead of throwing.
        ObjectMapper objectMapper = new ObjectMapper()
                .setTimeZone(TimeZone.getDefault())
                .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
                .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return objectMapper;
    }
}
