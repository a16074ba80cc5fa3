/*
 * Resolves the caller from the X-Token header into a cached AuthUser, then makes that user and the
 * lang header available through CurrentUserUtil for the rest of the request. Exempt paths bypass
 * the lookup entirely. A missing token, or a lookup that returns no user, ends the request with a
 * BASE_REQUEST_ILLEGAL JSON error. Its exemption rules mirror those of the signature filter, and
 * its lower @Order value orders it ahead of that filter.
 */
package com.dratelor.mix.union.filter;

import com.dratelor.mix.auth.api.bo.TokenBo;
import com.dratelor.mix.auth.service.model.AuthUser;
import com.dratelor.mix.auth.service.service.auth.AuthService;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * @description AuthFilter
 */
@Component
@Order(2)
public class UserAuthFilter extends BaseFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(UserAuthFilter.class);

    @Autowired
    private AuthService authService;

    /**
     * Exact request URIs let through without a user lookup; the list is filled in the constructor.
     */
    private List<String> excludeUrls = new ArrayList<>();

    public UserAuthFilter() {
        excludeUrls.add("/actuator/health");
        excludeUrls.add("/v3/auth/login");
        excludeUrls.add("/v3/auth/send/message");
        excludeUrls.add("/v3/auth/image/code");
        excludeUrls.add("/v3/auth/sign");
        excludeUrls.add("/v3/auth/cache/user");
        excludeUrls.add("/v3/auth/delete/token");
        excludeUrls.add("/v3/auth/refresh/token");
        excludeUrls.add("/v3/auth/get_public_key");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;
        String requestUri = httpRequest.getRequestURI();
        String requestPath = pathWithinApplication(httpRequest);
        //排除部分Url过滤
        if (excludeUrls.contains(requestUri) || requestPath.contains("/inner/") || requestPath.contains("/monitor/druid")) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        String token = httpRequest.getHeader("X-Token");
        String language = httpRequest.getHeader("lang");
        // Only a missing header is rejected here; an empty token is passed on to queryCacheUser to
        // decide.
        if (null == token) {
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }
        // The token is paired with the request URI in the lookup object passed to AuthService.
        TokenBo tokenBo = new TokenBo(token, requestUri);
        AuthUser cacheAuthUser = authService.queryCacheUser(tokenBo);
        if (null == cacheAuthUser) {
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        } else {
            log.info("cacheUser:{}-Current thread id:{}", cacheAuthUser, Thread.currentThread().getId());
        }
        // The user is set only after a successful lookup and is cleared in the finally block. It
        // therefore stays set for the downstream chain, and is still cleared if a later filter or
        // handler throws, so it does not outlive the request.
        CurrentUserUtil.setCurrentUser(cacheAuthUser.getId(), language, cacheAuthUser.getName());
        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } finally {
            CurrentUserUtil.removeCurrentUserInfo();
        }

        // After the chain returns, the current user info is cleared again; an exception from that
        // call is printed and not rethrown.
        try {
            CurrentUserUtil.removeCurrentUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CurrentUserUtil.removeCurrentUserInfo();
        }
    }

    private static String pathWithinApplication(HttpServletRequest request) {
        String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
        String pathInfo = request.getPathInfo();
        return pathInfo == null ? servletPath : servletPath + pathInfo;
    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
    }

    @Override
    public void destroy() {
    }

}
