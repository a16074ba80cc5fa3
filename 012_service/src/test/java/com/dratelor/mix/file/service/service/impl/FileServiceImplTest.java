/*
 * Tests that serviceDownloadFile turns the body returned by a mocked FssFileFeign into Base64 on a
 * single line.
 */
package com.dratelor.mix.file.service.service.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.dratelor.mix.file.feign.FssFileFeign;

import feign.Request;
import feign.Response;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class FileServiceImplTest {

    @Test
    void serviceDownloadGivesTheBodyAsOneLineOfBase64() {
        // The 300 bytes exceed the 57 bytes that fit one 76-character MIME line, so a
        // line-wrapping encoder would insert breaks.
        byte[] body = new byte[300];
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        FssFileFeign feign = mock(FssFileFeign.class);
        // An empty POST request, attached to the stubbed Response below.
        Request request = Request.create(Request.HttpMethod.POST, "http://fss", Collections.emptyMap(),
                new byte[0], StandardCharsets.UTF_8, null);
        when(feign.serviceDownload(any())).thenReturn(Response.builder().status(200)
                .request(request).headers(Collections.emptyMap()).body(body).build());
        FileServiceImpl service = new FileServiceImpl();
        // The service is built without Spring, so its Feign client is set by reflection.
        ReflectionTestUtils.setField(service, "fssFileFeign", feign);

        String image64 = service.serviceDownloadFile("/m/20240101/a.png", "token", null);

        // No line breaks, and decoding gives back exactly the 300 bytes.
        assertFalse(image64.contains("\n"));
        assertArrayEquals(body, Base64.getDecoder().decode(image64));
    }
}
