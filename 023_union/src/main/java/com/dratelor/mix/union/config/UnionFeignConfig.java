package com.dratelor.mix.union.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Configuration;

/**
 * @Description Feign
 */
@Configuration
@EnableFeignClients("com.dratelor.mix.basic.feign")
public class UnionFeignConfig {
}
