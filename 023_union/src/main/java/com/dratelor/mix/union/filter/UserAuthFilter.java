/*
 * Servlet filter that authenticates each request from its X-Token header and records the current
 * user for downstream code. Excluded requests pass without a token; if they carry a lang header,
 * only the language is recorded. A request is excluded when its URI is in a list built in init
 * (fixed paths plus mappings of NoAuthority handlers) or when its path contains /inner/ or
 * /monitor/druid. Otherwise the token and URI are looked up in the Redis user cache. A missing
 * token or a null lookup result gives a BASE_REQUEST_ILLEGAL response; on success the user's id,
 * name and language are set before the chain and removed after it.
 */
package com.dratelor.mix.union.filter;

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

import org.apache.commons.lang3.StringUtils;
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
 * @description 用户权限检验
 */
@Component
@Order(2)
public class UserAuthFilter extends BaseFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(UserAuthFilter.class);

    @Autowired
    private RedisCacheUser redisCacheUser;

    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    /**
     * Filled once in init and only read afterwards; the URI check is exact string equality, while
     * the substring checks use the path without the context path.
     */
    private List<String> excludeUrls = new ArrayList<>();

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        HttpServletRequest httpRequest = (HttpServletRequest) servletRequest;
        HttpServletResponse httpResponse = (HttpServletResponse) servletResponse;
        String requestUri = httpRequest.getRequestURI();
        String requestPath = pathWithinApplication(httpRequest);

        // 排除不需要检验的地址
        if (excludeUrls.contains(requestUri) || requestPath.contains("/inner/") || requestPath.contains("/monitor" +
                "/druid")) {
            // Excluded requests are given a current user with empty id and name so downstream code
            // can still read the language.
            String language = httpRequest.getHeader("lang");
            if (StringUtils.isNotBlank(language)) {
                CurrentUserUtil.setCurrentUser("", language, "");
            }
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        String token = httpRequest.getHeader("X-Token");
        String language = httpRequest.getHeader("lang");

        // Only an absent header is rejected here; an empty token still goes on to the cache
        // lookup.
        if (null == token) {
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }
        // The lookup key combines the token with the requested URI, and a null result rejects the
        // request with the same error as a missing token.
        AuthUser cacheUser = redisCacheUser.queryCacheUser(new TokenBo(token, requestUri));
        if (cacheUser == null) {
            errorResponse(httpResponse, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }
        // The language comes from the lang header and may be null on this path.
        CurrentUserUtil.setCurrentUser(cacheUser.getId(), language, cacheUser.getName());
        try {
            filterChain.doFilter(servletRequest, servletResponse);
        } finally {
            // Runs in finally so the user info is removed even when a later filter or the
            // controller throws.
            CurrentUserUtil.removeCurrentUserInfo();
        }
    }

    /**
     * Runs once before requests are served; this exclusion list is separate from the signature
     * filter's list and holds different entries.
     */
    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

        excludeUrls.add("/actuator/health");
        excludeUrls.add("/favicon.ico");
        excludeUrls.add("/v3/message/sms/config/enablePhoneLogin");
        excludeUrls.add("/v3/upms/users/query/phone");
        excludeUrls.add("/v3/upms/users/query/name");
        excludeUrls.add("/v3/message/sms/send");
        excludeUrls.add("/v3/upms/users/query/user/info");
        excludeUrls.add("/v3/upms/users/query/user/name");
        excludeUrls.add("/v3/basic/device/query_device_by_device_sn");
        excludeUrls.add("/v3/basic/area/get");
        excludeUrls.add("/v3/ops/style/get_global_style");
        excludeUrls.add("/v3/ops/program/download");
        excludeUrls.add("/v3/file/service_download_file");
        excludeUrls.add("/v3/file/download_file");
        excludeUrls.add("/v3/basic/dict/query/item");
        excludeUrls.add("/v3/basic/area/query");
        excludeUrls.add("/v3/upms/area_roles");
        excludeUrls.add("/v3/basic/time/template/query");
        excludeUrls.add("/v3/ops/program/getAppInfo");
        excludeUrls.add("/v3/upms/channel_roles/user_ids");
        excludeUrls.add("/v3/basic/favorite/save/default");
        excludeUrls.add("/v3/upms/channel_roles/list/channel/Permissions");
        excludeUrls.add("/v3/basic/device/channel_device_info");
        excludeUrls.add("/v3/basic/dict/delete_dict_redis");
        excludeUrls.add("/v3/frs/face_report");
        excludeUrls.add("/v3/operat/license/get");
        excludeUrls.add("/v3/operat/conf/get_server_info");
        excludeUrls.add("/v3/basic/server/getLangane");

        // Handler methods annotated with NoAuthority add all their mapping patterns to the list;
        // mappings without a patterns condition are skipped.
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

        // Each excluded entry is logged at warn level at startup.
        excludeUrls.forEach(excludeUrl -> log.warn("NoAuthority url:".concat(excludeUrl)));
    }

    @Override
    public void destroy() {
    }

    /**
     * Returns the servlet path plus any path info, with no context path or query string; a null
     * servlet path is treated as empty.
     */
    private static String pathWithinApplication(HttpServletRequest request) {
        String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
        String pathInfo = request.getPathInfo();
        return pathInfo == null ? servletPath : servletPath + pathInfo;
    }
}
