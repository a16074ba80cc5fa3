/*
 * Turns exceptions from web controllers into Result response bodies with an error code and
 * message. Validation failures get the parameter-format code, MixException keeps its own code, and
 * anything else is logged and gets the unknown-server-error code. Under an English language
 * setting, MixException messages are swapped for the English text mapped to their code.
 */
package com.dratelor.mix.open.union.web;

import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class ExceptionControllerAdvice {
    private static final Logger log = LoggerFactory.getLogger(ExceptionControllerAdvice.class);

    /**
     * Only a value equal to LanguageTypeEnum.EN's value switches on the English messages applied
     * below.
     */
    @Value("${system.langange}")
    private String language;

    @ResponseBody
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Result exceptionHandler(MethodArgumentNotValidException e) {
        log.error(e.getMessage(), e);
        Result result = new Result();
        // Only the first binding error's message is returned; any other errors remain only in the
        // logged exception.
        String message = e.getBindingResult().getAllErrors().get(0).getDefaultMessage();
        result.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), message);
        return result;
    }
    /**
     * 统一异常处理
     */
    @ResponseBody
    @ExceptionHandler(Exception.class)
    public Result exceptionHandler(HttpServletRequest request, Exception ex) {
        Result executeResult = new Result();
        // Business exceptions are not logged, unlike unknown ones in the last branch.
        if (ex instanceof MixException) {
            executeResult.setError(((MixException) ex).getCode(), ex.getMessage());
        } else if(ex instanceof MethodArgumentNotValidException) {
            executeResult.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), BusinessErrorEnum.BASE_PARAM_FORMAT.getMsgZh());
        } else {
            log.error(ex.getMessage(), ex);
            executeResult.setError(BusinessErrorEnum.BASE_SERVER_UNKNOWN.getCode(), ex.getMessage());
        }

        // Overwrites the result set above but keeps the same code; if no English text exists for
        // the code, the original message is kept.
        if (ex instanceof MixException && LanguageTypeEnum.EN.getValue().equals(language)) {
            String msgEn = BusinessErrorEnum.getMsgEn(((MixException) ex).getCode());
            String errorMsg = null;
            if (StringUtils.isNotBlank(msgEn)) {
                errorMsg = msgEn;
            }else{
                errorMsg = ex.getMessage();
            }
            executeResult.setError(((MixException) ex).getCode(), errorMsg);

        }
        return executeResult;
    }
}
