// Stand-in app for the servers outside this project: the PaaS servers (the *Stub controllers) and the local crypto agent (licence requests always refused).
package com.dratelor.mix.stubs;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.ImportAutoConfiguration;
import org.springframework.boot.autoconfigure.context.PropertyPlaceholderAutoConfiguration;
import org.springframework.boot.autoconfigure.http.HttpMessageConvertersAutoConfiguration;
import org.springframework.boot.autoconfigure.jackson.JacksonAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.DispatcherServletAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.MultipartAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.ServletWebServerFactoryAutoConfiguration;
import org.springframework.boot.autoconfigure.web.servlet.WebMvcAutoConfiguration;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;

// Only the web parts are configured, so that it also starts inside a test JVM of an application.
@SpringBootConfiguration
@ComponentScan
@ImportAutoConfiguration({PropertyPlaceholderAutoConfiguration.class, ServletWebServerFactoryAutoConfiguration.class,
        DispatcherServletAutoConfiguration.class, WebMvcAutoConfiguration.class, HttpMessageConvertersAutoConfiguration.class,
        JacksonAutoConfiguration.class, MultipartAutoConfiguration.class})
public class StubsApplication {

    public static void main(String[] args) {
        // Its own settings file, so that it does not meet the applications' application.yml on a shared classpath.
        new SpringApplicationBuilder(StubsApplication.class).properties("spring.config.name=mix-stubs").run(args);
    }

    @Bean(initMethod = "start", destroyMethod = "close")
    public AmahAgent amahAgent(@Value("${pass.damah-agent-socket-path}") String socketPath,
                               @Value("${stubs.agent.key-file}") String keyFile) {
        return new AmahAgent(socketPath, keyFile);
    }
}
