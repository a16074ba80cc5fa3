/*
 * Gives aspect subclasses the servlet request bound to the current thread, read from Spring's
 * RequestContextHolder.
 */
package com.dratelor.mix.video.union.aop;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;

public class BaseAspect {

    /**
     * 获取HttpServletRequest
     * @return HttpServletRequest
     */
    public HttpServletRequest getHttpServletRequest(){
        RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
        // When no request is bound to the thread there are no attributes, so a
        // NullPointerException is thrown instead of returning null.
        if(requestAttributes == null) {
            throw new NullPointerException();
        }

        HttpServletRequest httpRequest = (HttpServletRequest)requestAttributes
                .resolveReference(RequestAttributes.REFERENCE_REQUEST);

        return httpRequest;
    }
}
