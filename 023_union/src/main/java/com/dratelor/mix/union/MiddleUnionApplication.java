package com.dratelor.mix.union;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * mix-middle-union: the middle-platform modules in one application. Beans are named by their full
 * class name, since several modules hold classes of the same simple name. The operate Feign package is
 * not scanned: its ServerManagerFeignConfig configures its own client only.
 */
@SpringBootApplication(scanBasePackages = {"com.dratelor.mix.union", "com.dratelor.mix.common",
        "com.dratelor.mix.mybatis.plus", "com.dratelor.mix.redis", "com.dratelor.mix.basic",
        "com.dratelor.mix.downward", "com.dratelor.mix.operate.service.service", "com.dratelor.mix.operate.service.resource",
        "com.dratelor.mix.operate.service.feign.hihystric", "com.dratelor.mix.file",
        "com.dratelor.mix.upms", "com.dratelor.mix.ops.service",
        "com.dratelor.mix.auth"},
        nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@EnableFeignClients({"com.dratelor.mix.basic.service.feign", "com.dratelor.mix.operate.service.feign",
        "com.dratelor.mix.file.feign", "com.dratelor.mix.upms.service.feign",
        "com.dratelor.mix.auth.service.feign"})
@MapperScan({"com.dratelor.mix.common.core.mapper", "com.dratelor.mix.basic.service.mapper",
        "com.dratelor.mix.downward.service.mapper", "com.dratelor.mix.operate.service.mapper",
        "com.dratelor.mix.file.service.mapper", "com.dratelor.mix.upms.service.mapper",
        "com.dratelor.mix.ops.service.mapper"})
@EnableScheduling
public class MiddleUnionApplication {

    public static void main(String[] args) {
        SpringApplication.run(MiddleUnionApplication.class, args);
    }
}
