/*
 * Turns an exception raised while handling a web request into a Result error body, logging it and
 * picking the message text from the request's "language" header.
 */
package com.dratelor.mix.common.web.advice;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class GlobalExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    public Result exceptionHandler(Exception ex) {
        log.error(ex.getMessage(), ex);
        // The request comes from the thread-bound request context; currentRequestAttributes throws
        // IllegalStateException when no request is bound to the thread.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String language = request.getHeader("language");
        log.info("language={}", language);
        Result executeResult = new Result();
        if (ex instanceof MixException) {
            // Only a header equal to the EN value gets the English message looked up by the
            // exception's code; a missing (null) or other header keeps the exception's own
            // message, and calling equals on the constant avoids a null failure.
            if (LanguageTypeEnum.EN.getValue().equals(language)) {
                executeResult.setError(((MixException) ex).getCode(), BusinessErrorEnum.getMsgEn(((MixException) ex).getCode()));
            } else {
                executeResult.setError(((MixException) ex).getCode(), ex.getMessage());
            }
        } else {
            // Every other exception type shares the BASE_SERVER_UNKNOWN code but keeps its raw
            // message.
            executeResult.setError(BusinessErrorEnum.BASE_SERVER_UNKNOWN.getCode(), ex.getMessage());
        }
        log.info(JSONObject.toJSONString(executeResult));
        return executeResult;
    }

}
