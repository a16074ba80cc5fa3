/*
 * Guards methods marked with the NoRepeatSubmit annotation against repeated calls with the same
 * arguments. The arguments are serialized to JSON and FNV-hashed into a key, and RedisLocker is
 * asked for a lock context on that key. The method runs only when a context comes back, and the
 * lock is released once the method finishes.
 */
package com.dratelor.mix.open.union.aop;

import cn.hutool.core.util.HashUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.redis.lock.LockContext;
import com.dratelor.mix.redis.lock.RedisLocker;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 防止重复提交的aop
 *
 */
@Aspect
@Component
public class NoRepeatSubmitAspect {

    private static final Logger log = LoggerFactory.getLogger(NoRepeatSubmitAspect.class);

    @Autowired
    private RedisLocker redisLocker;

    /**
     * 切入点
     */
    @Pointcut("@annotation(com.dratelor.mix.common.core.annoations.NoRepeatSubmit)")
    public void noRepeatSubmit() {
    }

    @Around("noRepeatSubmit()")
    public Object checkRepeatSubmit(ProceedingJoinPoint jp) throws Throwable {

        // 入参加锁，防止重复提交
        String paramJSON = JSONUtil.toJsonStr(jp.getArgs());
        // fnv hash字符串
        String s = String.valueOf(HashUtil.fnvHash(paramJSON));
        // A null context is taken as a duplicate, and the call is refused with DO_NOT_CLICK_AGAIN.
        // The key depends on the arguments alone, so two annotated methods called with equal
        // arguments share it.
        LockContext lockContext = redisLocker.getKey(s);
        if (lockContext != null) {
            log.info("Obtaining lock：{}", lockContext.getKey());
            Object result;
            try {
                result = jp.proceed();
            } finally {
                // The lock is released only after the method returns or throws, so a repeat that
                // arrives while the first call is still running is rejected.
                redisLocker.releaseLock(lockContext);
                log.info("Release lock：{}", lockContext.getKey());
            }
            return result;
        } else {
            throw new MixException(BusinessErrorEnum.DO_NOT_CLICK_AGAIN);
        }
    }

}
