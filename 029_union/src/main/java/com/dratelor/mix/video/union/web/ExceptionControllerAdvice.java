/*
 * Turns exceptions thrown by controllers into Result bodies. A bean validation failure reports the
 * first violation's message under the parameter-format code. A MixException keeps its own code and
 * gets an English message when the request asks for one. Any other exception is logged and
 * reported under the unknown-server code.
 */
package com.dratelor.mix.video.union.web;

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

@ControllerAdvice
public class ExceptionControllerAdvice {

    private static final Logger log = LoggerFactory.getLogger(ExceptionControllerAdvice.class);

    @ResponseBody
    @ExceptionHandler(MethodArgumentNotValidException.class)
    public Result exceptionHandler(MethodArgumentNotValidException e) {
        log.error(e.getMessage(), e);
        Result result = new Result();
        // Only the first error's default message is used, so the binding result must hold at least
        // one error.
        String message = e.getBindingResult().getAllErrors().get(0).getDefaultMessage();
        result.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), message);
        return result;
    }

    @ResponseBody
    @ExceptionHandler(Exception.class)
    public Result exceptionHandler(HttpServletRequest request, Exception ex) {
        // The header name comes from LanguageParamEnum; a missing header gives null, which the EN
        // comparison below treats as not English.
        String language = request.getHeader(LanguageParamEnum.LANGUAGE.getValue());
        Result executeResult = new Result();
        if (ex instanceof MixException) {
            executeResult.setError(((MixException) ex).getCode(), ex.getMessage());
        } else if (ex instanceof MethodArgumentNotValidException) {
            executeResult.setError(BusinessErrorEnum.BASE_PARAM_FORMAT.getCode(), BusinessErrorEnum.BASE_PARAM_FORMAT.getMsgZh());
        } else {
            log.error(ex.getMessage(), ex);
            executeResult.setError(BusinessErrorEnum.BASE_SERVER_UNKNOWN.getCode(), ex.getMessage());
        }
        // Replaces the message set above only for a MixException; when BusinessErrorEnum has blank
        // English text for the code, the exception's own message is kept.
        if (LanguageTypeEnum.EN.getValue().equals(language) && ex instanceof MixException) {
            String msgEn = BusinessErrorEnum.getMsgEn(((MixException) ex).getCode());
            String errorMsg = null;
            if (StringUtils.isNotBlank(msgEn)) {
                errorMsg = msgEn;
            } else {
                errorMsg = ex.getMessage();
            }
            executeResult.setError(((MixException) ex).getCode(), errorMsg);
        }
        return executeResult;
    }
}
