/*
 * Shared helpers for the servlet filters: turn a business error into a Result and write it
 * straight to the response as a UTF-8 JSON body.
 */
package com.dratelor.mix.union.filter;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * @description 过滤器基类
 */
public abstract class BaseFilter {

    /**
     * 构建错误响应信息
     *
     * @param error 错误
     * @return Result
     */
    protected Result buildErrorMsg(BusinessErrorEnum error) {
        return Result.error(error);
    }

    /**
     * 错误响应
     *
     * @param httpResponse 响应
     * @param result       错误消息
     * @throws IOException IOException
     */
    protected void errorResponse(HttpServletResponse httpResponse, Result result) throws IOException {
        httpResponse.setCharacterEncoding("utf-8");
        httpResponse.setContentType("application/json");
        OutputStream stream = httpResponse.getOutputStream();
        // The status code is left untouched, so the error is carried only in the JSON body.
        // Closing the stream commits the response, so callers must return without invoking the
        // filter chain.
        stream.write(JSONObject.toJSONBytes(result));
        stream.flush();
        stream.close();
    }
}
