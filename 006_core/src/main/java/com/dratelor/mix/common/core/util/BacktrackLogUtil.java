package com.dratelor.mix.common.core.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.dratelor.mix.common.core.model.BacktrackLog;

import java.util.Arrays;
import java.util.stream.Collectors;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import org.springframework.validation.BindingResult;
import org.springframework.web.multipart.MultipartFile;

/**
 * Fills an operation's audit row (backtrack_log) for the BacktrackLogAnn aspects of the applications.
 */
public class BacktrackLogUtil {

    /**
     * The operation's type and resource, the request's URI, method and client IP, the current user, and the JSON of
     * the method's arguments without servlet requests and responses, binding results and uploaded files.
     */
    public static <T extends BacktrackLog> T fill(T backtrackLog, String type, String resourceName, HttpServletRequest request, Object[] args) {
        backtrackLog.setType(type);
        backtrackLog.setResourceName(resourceName);
        backtrackLog.setRequestUri(request.getRequestURI());
        backtrackLog.setRequestMethod(request.getMethod());
        backtrackLog.setIp(IpUtil.getClientIpAddr(request));
        backtrackLog.setUserId(CurrentUserUtil.currentUserId());
        backtrackLog.setUserName(CurrentUserUtil.currentUserName());
        backtrackLog.setRequestParam(JSON.toJSONString(Arrays.stream(args).filter(BacktrackLogUtil::recorded).collect(Collectors.toList()),
                (PropertyFilter) (object, name, value) -> recorded(value)));
        return backtrackLog;
    }

    private static boolean recorded(Object value) {
        return !(value instanceof ServletRequest || value instanceof ServletResponse || value instanceof BindingResult
                || value instanceof MultipartFile || value instanceof MultipartFile[]);
    }
}
