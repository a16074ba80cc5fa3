/*
 * Runs after any method annotated with BacktrackLogAnn returns normally. It builds an audit record
 * from the annotation, the current request and the method's arguments, then posts the record
 * through MiddleFeignClient. A method that throws is not recorded, because only @AfterReturning
 * advice is declared.
 */
package com.dratelor.mix.video.union.aop;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.BacktrackLogUtil;
import com.dratelor.mix.video.api.bo.BacktrackLogBo;
import com.dratelor.mix.video.service.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.video.service.feign.MiddleFeignClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 操作回溯日志：标注了BacktrackLogAnn的操作返回后，经中台记录一条
 */
@Aspect
@Component
public class BacktrackLogAspect extends BaseAspect {

    private static final Logger log = LoggerFactory.getLogger(BacktrackLogAspect.class);

    @Autowired
    private MiddleFeignClient middleFeignClient;

    /**
     * A failure to record is logged and leaves the operation's answer as it was.
     */
    @AfterReturning("@annotation(backtrackLogAnn)")
    public void backtrackLog(JoinPoint jp, BacktrackLogAnn backtrackLogAnn) {
        try {
            // fill gets the annotation's type and resource name, the request from BaseAspect and
            // the intercepted arguments. The watermark test later finds such a record in
            // backtrack_log by type, resource name, request URI and a parameter.
            Result result = middleFeignClient.addBacktrackLog(BacktrackLogUtil.fill(new BacktrackLogBo(), backtrackLogAnn.type(),
                    backtrackLogAnn.resourceName(), getHttpServletRequest(), jp.getArgs()));
            // A null answer counts as a failure, and so does any code other than the success code,
            // including the fallback's error.
            if (result == null || !Result.success().getCode().equals(result.getCode())) {
                log.error("Recording the backtrack log failed: {}", result);
            }
        } catch (Exception e) {
            log.error("Recording the backtrack log failed", e);
        }
    }
}
