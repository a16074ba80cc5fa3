/*
 * Builds both beans on the application's RedisConnectionFactory. Apart from the template's string
 * serializer, neither bean is given any setting besides the factory.
 */
package com.dratelor.mix.redis.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis beans the modules use and nobody declares: a RedisTemplate that stores strings and the container of
 * the key-expiry listeners.
 */
@Configuration
public class RedisConfig {

    @Bean
    public RedisTemplate<Object, Object> redisTemplate(RedisConnectionFactory connectionFactory) {
        RedisTemplate<Object, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(connectionFactory);
        // The default serializer covers keys, values, hash keys and hash values alike, so anything
        // written through this template must be a String; any other type fails to serialize.
        redisTemplate.setDefaultSerializer(StringRedisSerializer.UTF_8);
        return redisTemplate;
    }

    @Bean
    public RedisMessageListenerContainer redisMessageListenerContainer(RedisConnectionFactory connectionFactory) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(connectionFactory);
        // Spring starts the container together with the context, because the container is a
        // lifecycle bean.
        return container;
    }
}
