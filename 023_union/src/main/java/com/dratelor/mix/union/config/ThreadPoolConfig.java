/*
 * Defines the primary task executor bean, middleTaskExecutor, with pool sizes, queue capacity and
 * keep-alive read from threadPool properties, and turns on Spring's async support.
 */
package com.dratelor.mix.union.config;

import java.util.concurrent.ThreadPoolExecutor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * @description 线程池配置
 */
@EnableAsync
@Configuration
public class ThreadPoolConfig {

    /**
     * With the defaults, up to 4 threads run tasks, further tasks wait in a queue of 400, and only
     * when that queue is full does the pool grow toward 8 threads.
     */
    @Value("${threadPool.corePoolSize:4}")
    private Integer corePoolSize;
    @Value("${threadPool.maxPoolSize:8}")
    private Integer maxPoolSize;
    @Value("${threadPool.queueCapacity:400}")
    private Integer queueCapacity;
    @Value("${threadPool.keepAliveSeconds:30}")
    private Integer keepAliveSeconds;

    /**
     * Primary makes this executor the one injected when a ThreadPoolTaskExecutor is requested by
     * type without a qualifier.
     */
    @Bean("middleTaskExecutor")
    @Primary
    public ThreadPoolTaskExecutor middleTaskExecutor() {
        ThreadPoolTaskExecutor taskExecutor = new ThreadPoolTaskExecutor();
        //核心线程数 默认为1
        taskExecutor.setCorePoolSize(corePoolSize);
        //最大线程数 默认为Integer.MAX_VALUE
        taskExecutor.setMaxPoolSize(maxPoolSize);
        //队列大小 默认为Integer.MAX_VALUE
        taskExecutor.setQueueCapacity(queueCapacity);
        //线程池维护线程所允许的空闲时间 默认为60s
        taskExecutor.setKeepAliveSeconds(keepAliveSeconds);
        //线程池名的前缀 默认为ThreadPoolTaskExecutor-
        taskExecutor.setThreadNamePrefix("middleTaskExecutor-");
        //线程池对拒绝任务的处理策略 这里采用了CallerRunsPolicy策略
        // ,当线程池没有处理能力的时候，该策略会直接在execute方法的调用线程中运行被拒绝的任务；如果executor已经关闭，则丢弃该任务
        taskExecutor.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        // Once 8 threads are busy and 400 tasks are queued, CallerRunsPolicy runs the next task on
        // the submitting thread, which slows the submitter instead of dropping the task.
        return taskExecutor;
    }
}
