/*
 * Enables Spring async support and registers a bounded thread pool bean named
 * authCenterTaskExecutor, whose sizes can be overridden through threadPool properties.
 */
package com.dratelor.mix.auth.service.config;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 线程池配置
 */
@EnableAsync
@Configuration
public class ThreadPoolConfig {

    @Value("${threadPool.corePoolSize:4}")
    private Integer corePoolSize;

    @Value("${threadPool.maxPoolSize:8}")
    private Integer maxPoolSize;

    @Value("${threadPool.queueCapacity:400}")
    private Integer queueCapacity;

    @Value("${threadPool.keepAliveSeconds:30}")
    private Integer keepAliveSeconds;

    @Bean
    public Executor authCenterTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(corePoolSize);
        executor.setMaxPoolSize(maxPoolSize);
        executor.setQueueCapacity(queueCapacity);
        executor.setKeepAliveSeconds(keepAliveSeconds);
        executor.setThreadNamePrefix("authCenterTaskExecutor-");
        // With the defaults, tasks 1–4 get core threads, the next 400 wait in the queue, and tasks
        // 405–408 start extra threads up to 8. The 409th runs on the submitting thread instead of
        // being rejected, and threads above the core count stop after 30 idle seconds.
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        return executor;
    }
}
