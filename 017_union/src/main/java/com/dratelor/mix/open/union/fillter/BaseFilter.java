/*
 * Shared error handling for servlet filters that stop a request early: a business error becomes a
 * Result, which is written as a UTF-8 JSON body directly to the response.
 */
package com.dratelor.mix.open.union.fillter;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

/**
 * @description: 过滤公共处理，异常返回
 */
public abstract class BaseFilter {

    protected Result buildErrorMsg(BusinessErrorEnum businessErrorEnum){
       return Result.error(businessErrorEnum);
    }

    protected void errorResponse(HttpServletResponse response, Result result) throws IOException {
        // 设置http响应的编码为UTF-8
        response.setCharacterEncoding("utf-8");
        response.setContentType("application/json");
        // No HTTP status is set, and the stream is closed after writing, so callers return instead
        // of continuing the filter chain.
        OutputStream writer = response.getOutputStream();
        writer.write(JSONObject.toJSONBytes(result, new SerializerFeature[0]));
        writer.flush();
        writer.close();
    }



}
