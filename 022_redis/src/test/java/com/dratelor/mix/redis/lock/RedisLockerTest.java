/*
 * Runs RedisLocker against a live Redis and gives it a StringRedisTemplate by reflection instead
 * of through Spring.
 */
package com.dratelor.mix.redis.lock;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * Against the Redis that .ci/services starts on localhost:6379.
 */
class RedisLockerTest {

    @Test
    void secondLockWithinTwoSecondsIsRefusedUntilItExpires() throws InterruptedException {
        LettuceConnectionFactory factory = new LettuceConnectionFactory("localhost", 6379);
        factory.afterPropertiesSet();
        try {
            RedisLocker locker = new RedisLocker();
            ReflectionTestUtils.setField(locker, "stringRedisTemplate", new StringRedisTemplate(factory));
            // The key is random, so no earlier lock can interfere.
            String key = UUID.randomUUID().toString();

            assertNotNull(locker.getKey(key));
            assertNull(locker.getKey(key));
            // Sleeps past the two-second hold so that the first lock has expired.
            Thread.sleep(2100);
            LockContext again = locker.getKey(key);
            assertNotNull(again);
            // Releasing the held lock frees the key at once, so the next getKey succeeds without
            // waiting.
            locker.releaseLock(again, 0L);
            assertNotNull(locker.getKey(key));
        } finally {
            factory.destroy();
        }
    }
}
