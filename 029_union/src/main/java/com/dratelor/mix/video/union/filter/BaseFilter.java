/*
 * Shared helpers for servlet filters that reject a request: buildErrorMsg wraps a business error
 * in a Result, and errorResponse writes that Result as UTF-8 JSON straight into the response body.
 */
package com.dratelor.mix.video.union.filter;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.support.result.Result;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

public abstract class BaseFilter {


    /**
     * The output stream is closed here, so a caller must return afterwards and not invoke the rest
     * of the filter chain.
     */
    protected void errorResponse(HttpServletResponse response, Result result) throws IOException {
        response.setCharacterEncoding("utf-8");
        response.setContentType("application/json");
        OutputStream writer = response.getOutputStream();
        writer.write(JSONObject.toJSONBytes(result));
        writer.flush();
        writer.close();
    }

    protected Result buildErrorMsg(BusinessErrorEnum businessErrorEnum) {
        return Result.error(businessErrorEnum);
    }


}
