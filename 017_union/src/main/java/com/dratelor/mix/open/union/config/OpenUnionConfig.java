package com.dratelor.mix.open.union.config;

import com.dratelor.mix.open.union.fillter.DeviceSnFilter;
import com.dratelor.mix.open.union.fillter.OpenAbleFilter;
import com.dratelor.mix.open.union.fillter.TokenFilter;

import javax.servlet.Filter;

import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * The order of the filters: the app token first (it sets the caller), then the licence, then the device
 * serial rewrite, which only the handlers behind it need.
 */
@Configuration
public class OpenUnionConfig {

    @Bean
    public FilterRegistrationBean<TokenFilter> tokenFilterRegistration(TokenFilter filter) {
        return registration(filter, 1);
    }

    @Bean
    public FilterRegistrationBean<OpenAbleFilter> openAbleFilterRegistration(OpenAbleFilter filter) {
        return registration(filter, 2);
    }

    @Bean
    public FilterRegistrationBean<DeviceSnFilter> deviceSnFilterRegistration(DeviceSnFilter filter) {
        return registration(filter, 3);
    }

    private static <T extends Filter> FilterRegistrationBean<T> registration(T filter, int order) {
        FilterRegistrationBean<T> registration = new FilterRegistrationBean<>(filter);
        registration.setOrder(order);
        return registration;
    }
}
