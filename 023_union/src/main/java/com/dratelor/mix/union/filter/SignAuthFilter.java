/*
 * Servlet filter that checks a signature on each request before it reaches a controller. Requests
 * pass unchecked when their URI is in the exclusion list, or when their path contains /inner/ or
 * /monitor/druid. The list is built in init from fixed paths plus the mapping patterns of handlers
 * annotated with NoSign. Other requests need X-Token, X-Sign and X-Date headers; the decrypted
 * token, method, URI, date, signature and a SHA-256 of the body are handed to SignUtil. A failure
 * writes an error response and ends the chain; on success the request is forwarded wrapped in
 * MyRequestWrapper and then FilterEmojiWrapper.
 */
package com.dratelor.mix.union.filter;

import com.dratelor.mix.common.core.annoations.NoSign;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.model.sign.HttpSign;
import com.dratelor.mix.common.core.model.sign.SignAuth;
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
 * @description 请求签名校验
 */
@Component
@Order(3)
public class SignAuthFilter extends BaseFilter implements Filter {
    private static final Logger log = LoggerFactory.getLogger(SignAuthFilter.class);

    @Autowired
    private RequestMappingHandlerMapping requestMappingHandlerMapping;

    @Autowired
    SignUtil signUtil;

    @Autowired
    JwtUtil jwtUtil;

    /**
     * Filled once in init and afterwards only read by doFilter; matching against it is exact
     * string equality with the full request URI.
     */
    private List<String> excludeUrls = new ArrayList<>();

    @Override
    public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
            throws IOException, ServletException {
        HttpServletRequest request = (HttpServletRequest) servletRequest;
        HttpServletResponse response = (HttpServletResponse) servletResponse;

        // 排除不需要检验的地址
        String requestUri = request.getRequestURI();
        // The substring checks use the path without the context path, while the list check above
        // uses the full URI, which includes the context path.
        String requestPath = pathWithinApplication(request);
        if (excludeUrls.contains(requestUri) || requestPath.contains("/inner/") || requestPath.contains("/monitor" +
                "/druid")) {
            filterChain.doFilter(servletRequest, servletResponse);
            return;
        }

        String token = request.getHeader("X-Token");
        // The emptiness check below applies to the decrypted value, not the raw header.
        token = jwtUtil.decryptToken(token);
        String sign = request.getHeader("X-Sign");
        String date = request.getHeader("X-Date");

        // 完整性校验
        if (StringUtils.isEmpty(token)
                || StringUtils.isEmpty(sign)
                || StringUtils.isEmpty(date)) {
            // Any missing header yields BASE_PARAM_FORMAT, while a signature mismatch below yields
            // BASE_REQUEST_ILLEGAL, so clients can tell the two apart.
            errorResponse(response, buildErrorMsg(BusinessErrorEnum.BASE_PARAM_FORMAT));
            return;
        }

        // The body is read through this wrapper for hashing, and the wrapper rather than the raw
        // request is what goes down the chain.
        MyRequestWrapper requestWrapper = new MyRequestWrapper(request);
        SignAuth signAuthBo = new SignAuth();

        signAuthBo.setToken(token);
        HttpSign httpSignBo = new HttpSign();
        httpSignBo.setDate(date);
        // The method is upper-cased so the value handed to SignUtil is upper case whatever the
        // container reports.
        httpSignBo.setMethod(request.getMethod().toUpperCase());
        httpSignBo.setSign(sign);
        // The full request URI, including any context path, is part of the signed data.
        httpSignBo.setUri(request.getRequestURI());
        // Only the SHA-256 hex digest of the body is put into the signed data, not the body
        // itself.
        httpSignBo.setBody(DigestUtils.sha256Hex(requestWrapper.getBody()));
        signAuthBo.setHttpSign(httpSignBo);

        if (!signUtil.signAuth(signAuthBo)) {
            errorResponse(response, buildErrorMsg(BusinessErrorEnum.BASE_REQUEST_ILLEGAL));
            return;
        }

        // The forwarded request is a FilterEmojiWrapper built around the wrapper whose body was
        // already read.
        FilterEmojiWrapper filterEmojiWrapper = new FilterEmojiWrapper(requestWrapper);
        filterChain.doFilter(filterEmojiWrapper, response);
    }

    /**
     * Runs once before requests are served, so the exclusion list is complete before doFilter
     * reads it.
     */
    @Override
    public void init(FilterConfig filterConfig) {

        excludeUrls.add("/actuator/health");
        excludeUrls.add("/favicon.ico");
        excludeUrls.add("/v3/upms/users/query/phone");
        excludeUrls.add("/v3/upms/users/query/name");
        excludeUrls.add("/v3/message/sms/send");
        excludeUrls.add("/v3/upms/users/query/user/info");
        excludeUrls.add("/v3/upms/users/query/user/name");
        excludeUrls.add("/v3/basic/device/query_device_by_device_sn");
        excludeUrls.add("/v3/map/raster/upload");
        excludeUrls.add("/v3/basic/area/get");
        excludeUrls.add("/v3/message/list");
        excludeUrls.add("/v3/file/upload_file");
        excludeUrls.add("/v3/file/upgrade/upload_file");
        excludeUrls.add("/v3/ops/style/get_global_style");
        excludeUrls.add("/v3/basic/person/importData");
        excludeUrls.add("/v3/basic/device/batchImport");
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
        excludeUrls.add("/v3/basic/area/import");
        excludeUrls.add("/v3/basic/org/import_org_list");
        excludeUrls.add("/v3/basic/dict/delete_dict_redis");
        excludeUrls.add("/v3/notice/noticeinfo/importData");
        excludeUrls.add("/v3/frs/face_report");
        excludeUrls.add("/v3/basic/device/get_channel_record_complete");
        excludeUrls.add("/v3/operat/license/upload");
        excludeUrls.add("/v3/operat/license/warn");
        excludeUrls.add("/v3/operat/license/get");
        excludeUrls.add("/v3/upms/versions/version");
        excludeUrls.add("/v3/operat/license/get");
        excludeUrls.add("/v3/operat/conf/get_server_info");
        excludeUrls.add("/v3/basic/server/getLangane");

        // Every mapped handler method is scanned; those carrying NoSign add all their mapping
        // patterns to the list, and mappings without a patterns condition are skipped.
        Map<RequestMappingInfo, HandlerMethod> handlerMethods = requestMappingHandlerMapping.getHandlerMethods();
        for (Map.Entry<RequestMappingInfo, HandlerMethod> infoEntry : handlerMethods.entrySet()) {
            HandlerMethod handlerMethod = infoEntry.getValue();
            NoSign noSign = handlerMethod.getMethodAnnotation(NoSign.class);
            if (noSign != null) {
                PatternsRequestCondition patternsCondition = infoEntry.getKey().getPatternsCondition();
                if (patternsCondition != null) {
                    excludeUrls.addAll(patternsCondition.getPatterns());
                }
            }
        }

        // Each excluded entry is logged at warn level at startup, duplicates included.
        excludeUrls.forEach(excludeUrl -> log.warn("NoSign url:".concat(excludeUrl)));
    }

    @Override
    public void destroy() {
    }

    /**
     * Joins the servlet path and path info, leaving out the context path and query string; e.g.
     * servlet path /v3/a with null path info gives /v3/a, and a null servlet path counts as empty.
     */
    private static String pathWithinApplication(HttpServletRequest request) {
        String servletPath = request.getServletPath() == null ? "" : request.getServletPath();
        String pathInfo = request.getPathInfo();
        return pathInfo == null ? servletPath : servletPath + pathInfo;
    }
}
