/*
 * Server status codes "0", "1" and "2" as strings, with English labels. There is no lookup method,
 * so callers compare getCode() themselves.
 */
package com.dratelor.mix.common.core.constant;

public enum ServerStatusEnum {

    /**
     * code，value
     */
    SERVER_OFFLINE("0", "Server Offline"),
    SERVER_ONLINE("1", "Server Online"),
    SERVER_REPLACE("2", "Server Replacement In Progress"),
    /**
     * This is not a status; it holds the label "Server" and its Chinese name.
     */
    SERVER_NAME("Server", "服务器");

    private String code;

    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    ServerStatusEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    ServerStatusEnum() {

    }
}
