/*
 * Around advice for methods annotated with NoRepeatSubmit: the method runs only when a Redis lock
 * keyed by a hash of its arguments is obtained, and the lock is released once the method finishes.
 */
package com.dratelor.mix.union.aop;

import cn.hutool.core.util.HashUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.redis.lock.LockContext;
import com.dratelor.mix.redis.lock.RedisLocker;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Aspect
@Component
public class NoRepeatSubmitAspect {

    @Autowired
    private RedisLocker redisLocker;

    /**
     * 定义拦截规则：拦截NoRepeatSubmit注解的方法。
     */
    @Pointcut("@annotation(com.dratelor.mix.common.core.annoations.NoRepeatSubmit)")
    public void noRepeatSubmit() {
    }

    /**
     * 按参数哈希加锁，取到锁才执行方法，否则返回null
     * @param jp 切面
     * @throws Throwable 异常
     */
    @Around(value = "noRepeatSubmit()")
    public Object checkRepeatSubmit(ProceedingJoinPoint jp) throws Throwable {

        // Arguments are serialized to JSON so calls with equal argument values produce the same
        // string and therefore the same lock key.
        String paramJSON = JSONUtil.toJsonStr(jp.getArgs());
        String hash = String.valueOf(HashUtil.fnvHash(paramJSON));
        LockContext lockContext = redisLocker.getKey(hash);

        // A null lock context means the lock was not obtained; the method is skipped and the
        // caller receives null instead of a result.
        if (lockContext != null) {
            log.info("Get the lock:{}",lockContext.getKey());
            Object result;
            try {
                result = jp.proceed();
            } finally {
                // Released in finally so the lock is freed even when the method throws.
                redisLocker.releaseLock(lockContext);
                log.info("Release lock lock:{}",lockContext.getKey());
            }
            return result;
        }

        return null;
    }
}
