package com.dratelor.mix.open.union;

import com.baomidou.mybatisplus.autoconfigure.IdentifierGeneratorAutoConfiguration;
import com.baomidou.mybatisplus.autoconfigure.MybatisPlusAutoConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.jdbc.DataSourceAutoConfiguration;
import org.springframework.cloud.openfeign.EnableFeignClients;

/**
 * mix-open: the open modules, with the Redis lock they use. No database: the open modules keep their data in
 * Redis and ask the other applications for the rest.
 */
@SpringBootApplication(scanBasePackages = {"com.dratelor.mix.open", "com.dratelor.mix.redis.lock"},
        exclude = {DataSourceAutoConfiguration.class, MybatisPlusAutoConfiguration.class,
                IdentifierGeneratorAutoConfiguration.class})
@EnableFeignClients("com.dratelor.mix.open.service.feign")
public class OpenApplication {

    public static void main(String[] args) {
        SpringApplication.run(OpenApplication.class, args);
    }
}
