/*
 * Authenticates requests by the X-Token header; the health check, the token-issuing endpoint and
 * Druid monitor paths are exempt. The header is decoded by TokenUtil and its age checked against
 * the current time. A valid token puts its app id and app key into CurrentUserUtil while the rest
 * of the chain runs, and any failure ends with a JSON error.
 */
package com.dratelor.mix.open.union.fillter;

import cn.hutool.core.util.StrUtil;

import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.open.service.service.impl.support.Token;
import com.dratelor.mix.open.service.service.impl.support.TokenUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @description: Token认证过滤器
 */
@Component
public class TokenFilter extends BaseFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(TokenFilter.class);
    /**
     * Paths matched exactly against getRequestURI that need no token, including the endpoint that
     * issues one.
     */
    private List<String> excludeUrls = new ArrayList<>();

    @Autowired
    private TokenUtil tokenUtil;

    /**
     * 初始化时加入需要排除的地址
     */
    public TokenFilter(){
        excludeUrls.add("/actuator/health");
        excludeUrls.add("/v3/open/token/get_token");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;
        String requestUri = httpRequest.getRequestURI();
        // 只需要校验开放接口的权限
        if(excludeUrls.contains(requestUri) || isDruidMonitorPath(httpRequest)){
            filterChain.doFilter(servletRequest, servletResponse);
        }else{
            // 获取请求头中的token
            String xToken = httpRequest.getHeader("X-Token");
            // token为空
            if(StrUtil.isEmpty(xToken)){
                errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
                return;
            }
            Token token = new Token();
            // 解密token
            try {
                // Any exception while decoding is reported as TOKEN_INVALID.
                token = tokenUtil.decodeToken(xToken);
            } catch (Exception e) {
                errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.TOKEN_INVALID));
                return;
            }
            // token过期
            if(token == null || System.currentTimeMillis() / 1000L > token.getCreateTime() + token.getValidity()){
                errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.TOKEN_EXPIRED));
                return;
            }

            // Identity is set only after all checks pass, with the app key serving as the current
            // user id.
            CurrentUserUtil.setAppId(token.getAppId());
            CurrentUserUtil.setCurrentUserId(token.getAppKey());
            try {
                filterChain.doFilter(servletRequest, servletResponse);
            } finally {
                // Cleared in finally so the identity does not outlive this request, whether the
                // chain returns or throws.
                CurrentUserUtil.removeCurrentUserInfo();
            }
        }
    }

    /**
     * Same match as in OpenAbleFilter: servletPath plus pathInfo must be "/monitor/druid" or lie
     * under "/monitor/druid/".
     */
    private static boolean isDruidMonitorPath(HttpServletRequest request) {
        String path = request.getServletPath();
        if (request.getPathInfo() != null) {
            path = path + request.getPathInfo();
        }
        return path.equals("/monitor/druid") || path.startsWith("/monitor/druid/");
    }
}
