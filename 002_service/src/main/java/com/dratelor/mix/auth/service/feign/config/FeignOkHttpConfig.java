/*
 * Supplies the OkHttp client and the Feign log level for Feign calls, and is only active when
 * Feign is on the classpath, being applied before Spring Cloud's Feign auto-configuration.
 */
package com.dratelor.mix.auth.service.feign.config;

import feign.Feign;
import feign.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.AutoConfigureBefore;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.cloud.openfeign.FeignAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * feign cofing的okhttp
 */
@Configuration
@ConditionalOnClass({Feign.class})
@AutoConfigureBefore(FeignAutoConfiguration.class)
public class FeignOkHttpConfig {
    // Read timeout in seconds. No default is given, so startup fails if the property is missing.
    @Value("${feignconfig.okhttp.readTimeout}")
    private Integer readTimeout;

    // Connect timeout in seconds, likewise required at startup.
    @Value("${feignconfig.okhttp.connectTimeout}")
    private Integer connectTimeout;


    // FULL logs the headers, bodies and metadata of each request and reply. The output only
    // appears when the client's logger is set to debug.
    @Bean
    // 设置 Feign 的日志级别为完整日志
    Logger.Level deviceSendCmdFeignLoggerLevel() {
        return Logger.Level.FULL;
    }

    /**
     * 使用okhttp作为Feign发送请求框架
     */
    @Bean
    public OkHttpClient okHttpClient() {
        // Both timeouts are applied in seconds, so a property of 10 gives a 10-second limit. The
        // connection pool keeps OkHttp's default sizing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置读取超时时间
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        //设置连接超时时间
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        //设置连接池
        builder.connectionPool(new ConnectionPool());
        return builder.build();
    }

}
