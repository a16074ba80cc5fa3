// Stand-in app for the servers outside this project; here it only runs the local crypto agent (licence requests always refused).
package com.dratelor.mix.stubs;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.annotation.Bean;

@SpringBootApplication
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
