/*
 * Servlet filter that checks a request signature before the request goes on. Init builds an
 * exclusion list from fixed paths and from handlers annotated with NoSign. For any other path,
 * doFilter decrypts the X-Token header, reads X-Sign and X-Date, hashes the body, and lets
 * SignUtil decide. Excluded and internal paths pass straight through, and every failure is written
 * as a JSON error that stops the chain.
 */
package com.dratelor.mix.video.union.filter;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.common.core.annoations.NoSign;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.model.sign.HttpSign;
import com.dratelor.mix.common.core.model.sign.SignAuth;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.core.util.JwtUtil;
import com.dratelor.mix.common.core.util.SignUtil;
import com.dratelor.mix.common.web.filter.MyRequestWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.core.annotation.Order;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.condition.PatternsRequestCondition;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Order 3 places this filter after UserAuthFilter at order 2, since lower values run earlier.
 */
@Order(value = 3)
@Component
public class SignAuthFilter extends BaseFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(SignAuthFilter.class);

    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    @Autowired
    SignUtil signUtil;

    @Autowired
    JwtUtil jwtUtil;

    /**
     * Filled once in init and only read afterwards; doFilter compares its entries with the request
     * URI by exact string equality.
     */
    private List<String> excludeUrls = new ArrayList<>();


    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {

        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        String requestUri = request.getRequestURI();
        String requestPath = resolveRequestPath(request);
        // The exact check uses getRequestURI, which includes any context path, while the /inner/
        // and /monitor/druid substring checks use the servlet-relative path.
        if (excludeUrls.contains(requestUri) || requestPath.contains("/inner/") || requestPath.contains("/monitor/druid")) {
            // A user id is set only when none is present, so an id set upstream is kept; otherwise
            // excluded requests reach handlers with "1" as the user id.
            if (StrUtil.isBlank(CurrentUserUtil.currentUserId())) {
                CurrentUserUtil.setCurrentUserId("1");
            }
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        String token = request.getHeader("X-Token");
        // The value is decrypted before the emptiness check below, so an empty decrypted token is
        // rejected the same way as a missing header.
        token = jwtUtil.decryptToken(token);

        String sign = request.getHeader("X-Sign");
        String date = request.getHeader("X-Date");

        // A missing piece is reported as a format error, which is a different error from the
        // illegal-request error used when the signature does not match.
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(sign) || StringUtils.isEmpty(date)) {
            errorResponse(response, buildErrorMsg(BusinessErrorEnum.BASE_PARAM_FORMAT));
            return;
        }

        // The body is read through this wrapper, and the wrapper, not the original request, is
        // what goes down the chain.
        MyRequestWrapper requestWrapper = new MyRequestWrapper(request);

        SignAuth signAuthBo = new SignAuth();
        signAuthBo.setToken(token);
        HttpSign httpSignBo = new HttpSign();
        httpSignBo.setDate(date);
        httpSignBo.setMethod(request.getMethod().toUpperCase());
        httpSignBo.setSign(sign);
        httpSignBo.setUri(request.getRequestURI());
        // The body is signed as its SHA-256 hex digest rather than raw, and the method is
        // upper-cased so the casing of the verb cannot change the outcome.
        httpSignBo.setBody(DigestUtils.sha256Hex(requestWrapper.getBody()));
        signAuthBo.setHttpSign(httpSignBo);
        if (!signUtil.signAuth(signAuthBo)) {
            errorResponse(response, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }
        filterChain.doFilter(requestWrapper, response);

    }

    @Override
    public void init(FilterConfig filterConfig) {
        excludeUrls.add("/actuator/health");
        excludeUrls.add("/favicon.ico");

        excludeUrls.add("/v3/env/sensor/reportData.do");
        excludeUrls.add("/rs/env/reportData.do");

        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> infoEntry : handlerMethods.entrySet()) {
            HandlerMethod handlerMethod = infoEntry.getValue();
            NoSign noSign = handlerMethod.getMethodAnnotation(NoSign.class);
            if (noSign != null) {
                PatternsRequestCondition patternsCondition = infoEntry.getKey().getPatternsCondition();
                // A mapping can have a null pattern condition; such handlers add no exclusions.
                if (patternsCondition != null) {
                    excludeUrls.addAll(patternsCondition.getPatterns());
                }
            }
        }
        excludeUrls.forEach(excludeUrl -> log.warn("noSign url:".concat(excludeUrl)));
    }


    @Override
    public void destroy() {

    }

    /**
     * Joins the servlet path and the path info, treating null as empty, which leaves out the
     * context path: servletPath "/api" with pathInfo "/inner/x" gives "/api/inner/x".
     */
    private String resolveRequestPath(HttpServletRequest request) {
        String servletPath = request.getServletPath();
        String pathInfo = request.getPathInfo();
        return (servletPath == null ? "" : servletPath) + (pathInfo == null ? "" : pathInfo);
    }
}
