package com.dratelor.mix.common.core.model.sign;

import java.io.Serializable;

import lombok.Data;

/**
 * The parts of a request that its X-Sign header signs.
 */
@Data
public class HttpSign implements Serializable {

    private String method;

    private String uri;

    private String date;

    private String body;

    private String sign;
}
