package com.dratelor.mix.auth.api.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * The parts of a request that its X-Sign header signs.
 */
@Data
public class HttpSignBo implements Serializable {

    private String method;

    private String uri;

    private String date;

    private String body;

    private String sign;
}
