package com.dratelor.mix.common.web.filter;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * Reads the request body once and keeps it, so that the unions' sign checks can read it and the controller
 * still gets it.
 */
public class MyRequestWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    public MyRequestWrapper(HttpServletRequest request) throws IOException {
        this(request, null);
    }

    /**
     * The given body in place of the request's own; null reads the request's own.
     */
    public MyRequestWrapper(HttpServletRequest request, String body) throws IOException {
        super(request);
        if (body != null) {
            this.body = body.getBytes(StandardCharsets.UTF_8);
        } else {
            // Reading the parameters first keeps form parameters readable once the stream is consumed.
            request.getParameterMap();
            this.body = StreamUtils.copyToByteArray(request.getInputStream());
        }
    }

    public String getBody() {
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public ServletInputStream getInputStream() {
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                return stream.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }

            @Override
            public int read() {
                return stream.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() {
        return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
    }
}
