/*
 * Starts the business union. Component scanning covers the video packages plus three common
 * packages, Feign client interfaces come only from the service feign package, and MyBatis mappers
 * come only from the service mapper package.
 */
package com.dratelor.mix.video.union;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * mix-business-union: the video modules, with the commons they use.
 */
@SpringBootApplication(scanBasePackages = {"com.dratelor.mix.video", "com.dratelor.mix.common.core.util",
        "com.dratelor.mix.redis", "com.dratelor.mix.mybatis.plus"})
@EnableFeignClients("com.dratelor.mix.video.service.feign")
@MapperScan("com.dratelor.mix.video.service.mapper")
public class BusinessUnionApplication {

    public static void main(String[] args) {
        SpringApplication.run(BusinessUnionApplication.class, args);
    }
}
