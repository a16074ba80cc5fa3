package com.dratelor.mix.union.config;

import com.github.pagehelper.PageInterceptor;

import java.util.Arrays;
import java.util.Properties;

import org.springframework.amqp.support.converter.SimpleMessageConverter;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Beans the modules use and nobody declares (beside those of 014 and 022): PageHelper paging (the ops
 * release search) and the RabbitMQ converter that lets the modules' own serialized messages (CacheBo) be read.
 */
@Configuration
public class UnionConfig {

    @Bean
    public SimpleMessageConverter messageConverter() {
        SimpleMessageConverter converter = new SimpleMessageConverter();
        converter.setAllowedListPatterns(Arrays.asList("com.dratelor.mix.*", "java.util.*", "java.lang.*"));
        return converter;
    }

    @Bean
    public PageInterceptor pageInterceptor() {
        PageInterceptor interceptor = new PageInterceptor();
        interceptor.setProperties(new Properties());
        return interceptor;
    }
}
