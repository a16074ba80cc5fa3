/*
 * Sends raw HTTP requests to the server on port 39300, so they pass through the registered
 * filters, and expects code 9103 from both a token request and a live-stream request.
 */
package com.dratelor.mix.open.union;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSON;

import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/**
 * The full filter chain of the started server: no licence verifies here, so the licence filter refuses every call.
 */
class LicenceFilterTest extends OpenTestBase {

    @Test
    void everyCallThroughTheFiltersAnswersTheLicenceRefusal() throws Exception {
        for (String uri : new String[]{"/v3/open/token/get_token", "/v3/open/live/get_live_stream"}) {
            HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:39300" + uri)).header("Content-Type", "application/json")
                    .header("X-Token", openToken).POST(HttpRequest.BodyPublishers.ofString("{\"deviceSn\":\"" + device + "_1\"}")).build();
            // The code is read from the JSON body, not from the HTTP status.
            assertEquals(9103, JSON.parseObject(HTTP.send(request, HttpResponse.BodyHandlers.ofString()).body()).getIntValue("code"));
        }
    }
}
