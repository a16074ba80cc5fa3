/*
 * Builds the OkHttpClient bean with timeouts taken from configuration and a connection pool. It is
 * registered only when Feign is on the classpath.
 */
package com.dratelor.mix.basic.service.feign.config;

import feign.Feign;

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
 * @Description:  Feign 内部采用的是httpClient客户端，基本的这种配置spring boot会自动配置，但现在采用okhttp3替换httpclient，需要进行手动配置
 */
@Configuration
@ConditionalOnClass(Feign.class)
@AutoConfigureBefore(FeignAutoConfiguration.class)
public class FeignOkHttpConfig {


    /**
     * Read timeout in seconds, for example 10 gives a 10-second read limit. The placeholder has no
     * default, so an unset property stops the bean from being created.
     */
    @Value("${feignconfig.okhttp.readTimeout}")
    private Integer readTimeout;

    /**
     * Connect timeout in seconds, for example 3 allows 3 seconds to open a connection; like
     * readTimeout, it has no default value.
     */
    @Value("${feignconfig.okhttp.connectTimeout}")
    private Integer connectTimeout;

    @Bean
    public OkHttpClient okHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置读超时
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        //设置连接超时
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        //设置连接池
        builder.connectionPool(new ConnectionPool());
        return builder.build();
    }
}
