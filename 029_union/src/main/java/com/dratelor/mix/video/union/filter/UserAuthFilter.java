/*
 * Servlet filter that identifies the calling user from the X-Token header before handlers run.
 * Init collects exempt URLs from fixed paths and from handlers annotated with NoAuthority. For
 * other paths, doFilter looks the token and URI up in the Redis user cache and rejects the request
 * when nothing comes back. A found user is published through CurrentUserUtil for the duration of
 * the chain call and cleared afterwards.
 */
package com.dratelor.mix.video.union.filter;

import com.dratelor.mix.common.core.annoations.NoAuthority;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.model.cacheuser.AuthUser;
import com.dratelor.mix.common.core.model.cacheuser.TokenBo;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.redis.cacheuser.RedisCacheUser;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.condition.PatternsRequestCondition;
import org.springframework.web.servlet.mvc.method.RequestMappingInfo;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

/**
 * Order 2 makes this filter run before SignAuthFilter, so the user it publishes is already in
 * place while that filter and the handlers execute.
 */
@Component
@Order(value = 2)
public class UserAuthFilter extends BaseFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(UserAuthFilter.class);

    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    @Autowired
    private RedisCacheUser redisCacheUser;

    /**
     * Built once in init; doFilter matches its entries against the request URI by exact string
     * equality.
     */
    private List<String> excludeUrls = new ArrayList<>();


    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse,
                         FilterChain filterChain) throws IOException, ServletException {

        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;

        String requestUri = httpRequest.getRequestURI();
        // The lang header is read here and stored with the user in the CurrentInfo built below.
        String language = httpRequest.getHeader("lang");

        String requestPath = resolveRequestPath(httpRequest);
        // Exempt requests get no current user from this filter; SignAuthFilter sets a default id
        // when it also exempts them and none is set.
        if (excludeUrls.contains(requestUri) || requestPath.contains("/inner/") || requestPath.contains("/monitor/druid")) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        String token = httpRequest.getHeader("X-Token");

        // Only an absent header is rejected here; an empty token still goes on to the cache
        // lookup.
        if (null == token) {
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }

        // The lookup receives the request URI along with the token; any null result ends the
        // request with the illegal-request error.
        AuthUser authUser = redisCacheUser.queryCacheUser(new TokenBo(token, requestUri));
        if (authUser == null) {
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }

        CurrentUserUtil.CurrentInfo currentInfo = new CurrentUserUtil.CurrentInfo(authUser.getId(), authUser.getLevel(), language, authUser.getName());
        CurrentUserUtil.setCurrentUser(currentInfo);
        // The finally block clears the user even when downstream code throws, so it does not
        // outlive this request.
        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } finally {
            CurrentUserUtil.removeCurrentUserInfo();
        }

    }

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {
        excludeUrls.add("/actuator/health");
        excludeUrls.add("/favicon.ico");

        excludeUrls.add("/v3/env/sensor/reportData.do");
        excludeUrls.add("/rs/env/reportData.do");

        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> infoEntry : handlerMethods.entrySet()) {
            HandlerMethod handlerMethod = infoEntry.getValue();
            NoAuthority noAuthority = handlerMethod.getMethodAnnotation(NoAuthority.class);
            if (noAuthority != null) {
                PatternsRequestCondition patternsCondition = infoEntry.getKey().getPatternsCondition();
                if (patternsCondition != null) {
                    excludeUrls.addAll(patternsCondition.getPatterns());
                }
            }
        }
        excludeUrls.forEach(excludeUrl -> log.warn("NoAuthority url:".concat(excludeUrl)));
    }


    @Override
    public void destroy() {

    }

    /**
     * Same join as in SignAuthFilter: servlet path plus path info, with null treated as empty and
     * the context path left out.
     */
    private String resolveRequestPath(HttpServletRequest request) {
        String servletPath = request.getServletPath();
        String pathInfo = request.getPathInfo();
        return (servletPath == null ? "" : servletPath) + (pathInfo == null ? "" : pathInfo);
    }
}
