/*
 * Turns exceptions thrown by auth controllers into Result bodies that carry an error code and a
 * message. Spring picks the most specific matching handler, so @Valid failures go to the dedicated
 * handler. Everything else goes to the general handler, which branches on the exception type and
 * localizes the message from the request's language header.
 */
package com.dratelor.mix.auth.service.exception;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.auth.api.exception.LoginException;
import com.dratelor.mix.common.core.constant.LanguageParamEnum;
import com.dratelor.mix.common.core.constant.LanguageTypeEnum;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;
import com.dratelor.mix.common.core.support.result.Result;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

// Answers for the auth handlers, before the application's own advice.
@ControllerAdvice(basePackages = "com.dratelor.mix.auth")
@Order(Ordered.HIGHEST_PRECEDENCE)
public class AuthExceptionControllerAdvice {


    private static final Logger log = LoggerFactory.getLogger(AuthExceptionControllerAdvice.class);

    /**
     * <p> @Valid 注解校验参数异常处理 </p>
     */
    @ResponseBody
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Result exceptionHandler(MethodArgumentNotValidException e) {
        log.error(e.getMessage(), e);
        Result result = new Result();
        // Only the first binding error's default message is returned, and this handler does not
        // consult the language header.
        String message = e.getBindingResult().getAllErrors().get(0).getDefaultMessage();
        result.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), message);
        return result;
    }


    /**
     * 全局异常处理
     */
    @ResponseBody
    @ExceptionHandler(Exception.class)
    public Result exceptionHandler(HttpServletRequest request, Exception e) {
        // A missing header gives null, which never equals the English value, so the thrown message
        // or the Chinese text is used.
        String language = request.getHeader(LanguageParamEnum.LANGUAGE.getValue());
        Result executeResult = new Result();
        if (e instanceof MixException) {
            Integer code = ((MixException) e).getCode();
            String message = e.getMessage();
            // For English, the message is looked up in BusinessErrorEnum by code, replacing the
            // thrown text, so any detail in the exception message is not shown.
            if (LanguageTypeEnum.EN.getValue().equals(language)) {
                message = BusinessErrorEnum.getMsgEn(code.intValue());
            }
            executeResult.setError(code, message);
        } else if (e instanceof MethodArgumentNotValidException) {
            executeResult.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(),
                    LanguageTypeEnum.EN.getValue().equals(language)
                            ? BusinessErrorEnum.BASE_PARAM_FORMAT.getMsgEn()
                            : BusinessErrorEnum.BASE_PARAM_FORMAT.getMsgZh());
        } else if (e instanceof LoginException) {
            Integer code = ((LoginException) e).getCode();
            String message = e.getMessage();
            if (LanguageTypeEnum.EN.getValue().equals(language)) {
                message = BusinessErrorEnum.getMsgEn(code.intValue());
            }
            executeResult.setError(code, message);
            // Handled like MixException, except that the exception's data is also copied into the
            // Result body.
            executeResult.setData(((LoginException) e).getData());
        } else {
            // Only unexpected exceptions are logged with a stack trace; the client sees just the
            // generic server error code and message.
            log.error(e.getMessage(), e);
            executeResult.setError(BusinessErrorEnum.BASE_SERVER_UNKNOWN.getCode(),
                    LanguageTypeEnum.EN.getValue().equals(language)
                            ? BusinessErrorEnum.BASE_SERVER_UNKNOWN.getMsgEn()
                            : BusinessErrorEnum.BASE_SERVER_UNKNOWN.getMsgZh());
        }
        // Every branch, the business errors included, logs the final Result as JSON.
        log.info("Global exception result is {}", JSONObject.toJSONString(executeResult));
        return executeResult;
    }
}
