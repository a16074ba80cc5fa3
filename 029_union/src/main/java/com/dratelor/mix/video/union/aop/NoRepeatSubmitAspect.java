/*
 * Around advice for methods carrying the NoRepeatSubmit annotation. It serializes all call
 * arguments to JSON, hashes them with FNV, and asks RedisLocker for a lock keyed by that hash, so
 * calls with identical arguments share one key. The method runs only when getKey returns a lock
 * context, and the lock is released in finally even if the method throws. When getKey returns null
 * the method is not run and the caller receives null.
 */
package com.dratelor.mix.video.union.aop;

import cn.hutool.core.util.HashUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.redis.lock.LockContext;
import com.dratelor.mix.redis.lock.RedisLocker;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

@Aspect
@Component
public class NoRepeatSubmitAspect {

    private static final Logger log = LoggerFactory.getLogger(NoRepeatSubmitAspect.class);

    @Autowired
    private RedisLocker redisLocker;

    @Pointcut("@annotation(com.dratelor.mix.common.core.annoations.NoRepeatSubmit)")
    public void noRepeatSubmit() {
    }

    @Around("noRepeatSubmit()")
    public Object checkRepeatSubmit(ProceedingJoinPoint jp) throws Throwable {
        String paramJSON = JSONUtil.toJsonStr(jp.getArgs());
        // The key depends only on argument values, not on the user or request, so identical
        // arguments from different callers map to the same key.
        String hash = String.valueOf(HashUtil.fnvHash(paramJSON));
        LockContext lockContext = redisLocker.getKey(hash);
        if (lockContext != null) {
            log.info("Obtaining lock：{}", lockContext.getKey());
            Object result;
            try {
                // The method's return value or exception passes through unchanged, and the lock is
                // released after it completes.
                result = jp.proceed();
            } finally {
                // 业务执行完毕，释放锁
                redisLocker.releaseLock(lockContext);
                log.info("Release lock：{}", lockContext.getKey());
            }
            return result;
        }
        return null;
    }

    /**
     * 获取HttpServletRequest
     * @return HttpServletRequest
     */
    public HttpServletRequest getRequest() {
        // Throws NullPointerException when no request is bound to the current thread.
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        if (requestAttributes == null) {
            throw new NullPointerException();
        }
        HttpServletRequest httpRequest = (HttpServletRequest) requestAttributes
                .resolveReference(RequestAttributes.REFERENCE_REQUEST);
        return httpRequest;
    }

}
