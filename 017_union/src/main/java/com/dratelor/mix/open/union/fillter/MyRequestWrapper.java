package com.dratelor.mix.open.union.fillter;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

/**
 * The common request-body wrapper under the name DeviceSnFilter uses: a given body replaces the request's own.
 */
public class MyRequestWrapper extends com.dratelor.mix.common.web.filter.MyRequestWrapper {

    public MyRequestWrapper(HttpServletRequest request, String body) throws IOException {
        super(request, body);
    }
}
