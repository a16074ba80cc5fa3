/*
 * Rejects requests whose signature headers do not verify, unless the path is exempt. It decrypts
 * the X-Token header and requires the token, X-Sign and X-Date to be non-empty. These go into a
 * SignAuthBo together with the upper-cased HTTP method, the request URI and a SHA-256 hex digest
 * of the body, and AuthService checks it. Failures are answered as JSON errors through BaseFilter;
 * on success the body-recording wrapper, not the raw request, goes down the chain.
 */
package com.dratelor.mix.union.filter;

import com.dratelor.mix.auth.api.bo.HttpSignBo;
import com.dratelor.mix.auth.api.bo.SignAuthBo;
import com.dratelor.mix.auth.service.service.auth.AuthService;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.util.JwtUtil;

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

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * @description 使用签名过滤
 */
@Component
@Order(3)
public class SignAuthFilter extends BaseFilter implements Filter {

    private static final Logger log = LoggerFactory.getLogger(SignAuthFilter.class);

    /**
     * Exact request URIs that skip the signature check; the list is filled once in the constructor
     * and only read afterwards.
     */
    private final List<String> excludeUrls = new ArrayList<>();

    @Autowired
    private AuthService authService;
    @Autowired
    JwtUtil jwtUtil;

    public SignAuthFilter() {
        excludeUrls.add("/actuator/health");
        excludeUrls.add("/v3/auth/login");
        excludeUrls.add("/v3/auth/send/message");
        excludeUrls.add("/v3/auth/image/code");
        excludeUrls.add("/v3/auth/sign");
        excludeUrls.add("/v3/auth/cache/user");
        excludeUrls.add("/v3/auth/refresh/token");
        excludeUrls.add("/v3/auth/delete/token");
        excludeUrls.add("/v3/auth/get_public_key");
    }

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;
        //排除部分Url过滤
        String requestUri = request.getRequestURI();
        // The URI list is matched exactly against getRequestURI, while the inner and druid checks
        // use substring matching on servlet path plus path info. For example, servlet path /api
        // and path info /inner/users give /api/inner/users, which is exempt.
        String requestPath = pathWithinApplication(request);
        if (excludeUrls.contains(requestUri) || requestPath.contains("/inner/") || requestPath.contains("/monitor/druid")) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }
        String token = request.getHeader("X-Token");
        //解密token
        token = jwtUtil.decryptToken(token);
        String sign = request.getHeader("X-Sign");
        String date = request.getHeader("X-Date");
        if (StringUtils.isEmpty(token) || StringUtils.isEmpty(sign) || StringUtils.isEmpty(date)) {
            errorResponse(response, buildErrorMsg(BusinessErrorEnum.BASE_PARAM_FORMAT));
            return;
        }
        //记录body
        MyRequestWrapper requestWrapper = new MyRequestWrapper(request);
        SignAuthBo signAuthBo = new SignAuthBo();
        signAuthBo.setToken(token);
        HttpSignBo httpSignBo = new HttpSignBo();
        httpSignBo.setDate(date);
        httpSignBo.setMethod(request.getMethod().toUpperCase());
        httpSignBo.setSign(sign);
        httpSignBo.setUri(request.getRequestURI());
        // Only the hex SHA-256 of the body is sent for verification, so an empty body still yields
        // a fixed 64-character digest.
        httpSignBo.setBody(DigestUtils.sha256Hex(requestWrapper.getBody()));
        signAuthBo.setHttpSign(httpSignBo);
        //验签
        if (!authService.signAuth(signAuthBo)) {
            errorResponse(response, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }
        filterChain.doFilter(requestWrapper, response);
    }

    /**
     * Joins servlet path and path info, treating a null servlet path as empty and dropping a null
     * path info.
     */
    private static String pathWithinApplication(HttpServletRequest request) {
        String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
        String pathInfo = request.getPathInfo();
        return pathInfo == null ? servletPath : servletPath + pathInfo;
    }

    @Override
    public void init(FilterConfig filterConfig) {
        // 默认不需要处理

    }

    @Override
    public void destroy() {
        // 默认不需要处理
    }
}
