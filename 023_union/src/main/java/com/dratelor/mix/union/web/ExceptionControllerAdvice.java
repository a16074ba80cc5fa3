/*
 * Catches every exception thrown from controllers, logs it with the request path and turns it into
 * a Result error body. A MixException keeps its own code and message, a validation failure maps to
 * the parameter-format error, and anything else to the unknown-server error. For English requests,
 * a MixException's message is replaced by the English text registered for its code.
 */
package com.dratelor.mix.union.web;

import com.dratelor.mix.common.core.constant.LanguageParamEnum;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 控制层异常统一处理
 */
@ControllerAdvice
public class ExceptionControllerAdvice {
	
    private final static Logger log = LoggerFactory.getLogger(ExceptionControllerAdvice.class);
    
    @ResponseBody
    @ExceptionHandler(value = Exception.class)
    public Result exceptionHandler(HttpServletRequest request, Exception ex){
    	// A missing header yields null, which fails the English check below, so the Chinese
    	// message stays.
    	String language = request.getHeader(LanguageParamEnum.LANGUAGE.getValue());
        log.info("language="+language);
        log.error("request:{},message:{},error info:{}", request.getServletPath(), ex.getMessage(), ex);
        Result executeResult = new Result();
        if(ex instanceof MixException){
        	executeResult.setError(((MixException)ex).getCode(), ex.getMessage());
        }else if(ex instanceof MethodArgumentNotValidException){
        	executeResult.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), BusinessErrorEnum.BASE_PARAM_FORMAT.getMsgZh());
        }else {
        	executeResult.setError(BusinessErrorEnum.BASE_SERVER_UNKNOWN.getCode(), BusinessErrorEnum.BASE_SERVER_UNKNOWN.getMsgZh());
		}
        // Only a MixException gets English text; validation and unknown errors keep their Chinese
        // message even when English is asked for.
        if (LanguageTypeEnum.EN.getValue().equals(language) && ex instanceof MixException) {
        	String msgEn = BusinessErrorEnum.getMsgEn(((MixException)ex).getCode());
        	String errorMsg = null;
        	// If no English text exists for the code, the exception's own message is used instead.
        	if (StringUtils.isNotBlank(msgEn)) {
        		errorMsg = msgEn;
        	}else {
        		errorMsg = ex.getMessage();
        	}
        	executeResult.setError(((MixException)ex).getCode(), errorMsg);
        }
        return executeResult;
    }

}
