/*
 * Writes an entry to the backtrack log after any method carrying either the common BacktrackLogAnn
 * or the auth module's annotation of the same name returns normally. Both advices pass the
 * annotation's type and resourceName to record, which fills a BacktrackLog from the current
 * servlet request and the call's arguments and hands it to LogBacktrackService.
 */
package com.dratelor.mix.union.aop;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.model.BacktrackLog;
import com.dratelor.mix.common.core.service.LogBacktrackService;
import com.dratelor.mix.common.core.util.BacktrackLogUtil;

import lombok.extern.slf4j.Slf4j;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 操作回溯日志：标注了BacktrackLogAnn（公共及认证模块）的操作返回后记录一条
 */
@Slf4j
@Aspect
@Component
public class BacktrackLogAspect {

    @Autowired
    private LogBacktrackService logBacktrackService;

    /**
     * The pointcut binds the annotation by this parameter's type, so this advice fires only for
     * the common annotation and the next one only for the auth module's; a method that throws
     * triggers neither.
     */
    @AfterReturning("@annotation(backtrackLogAnn)")
    public void backtrackLog(JoinPoint jp, BacktrackLogAnn backtrackLogAnn) {
        record(jp, backtrackLogAnn.type(), backtrackLogAnn.resourceName());
    }

    @AfterReturning("@annotation(backtrackLogAnn)")
    public void authBacktrackLog(JoinPoint jp, com.dratelor.mix.auth.service.aop.annotation.BacktrackLogAnn backtrackLogAnn) {
        record(jp, backtrackLogAnn.type(), backtrackLogAnn.resourceName());
    }

    /**
     * A failure to record is logged and leaves the operation's answer as it was.
     */
    private void record(JoinPoint jp, String type, String resourceName) {
        try {
            // currentRequestAttributes throws IllegalStateException when no request is bound to
            // the thread, and the catch logs that case as well.
            logBacktrackService.addBacktrackLog(BacktrackLogUtil.fill(new BacktrackLog(), type, resourceName,
                    ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest(), jp.getArgs()));
        } catch (Exception e) {
            log.error("Recording the backtrack log failed", e);
        }
    }
}
