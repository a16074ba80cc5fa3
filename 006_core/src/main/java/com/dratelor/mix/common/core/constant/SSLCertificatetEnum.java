package com.dratelor.mix.common.core.constant;

/**
 * Where the platform's SSL certificate is kept.
 */
public enum SSLCertificatetEnum {

    SSL_FILE_PATH("/data/ssl/ca.crt");

    private final String value;

    SSLCertificatetEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
