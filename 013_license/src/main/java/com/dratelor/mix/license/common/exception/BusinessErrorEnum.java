/*
 * Licence result constants, each with a numeric code and English and Chinese messages: 1000 is
 * success, and 8104 to 8106 cover a failed check, expiry and too many channels. The fields are set
 * only in the constructor and have no setters.
 */
package com.dratelor.mix.license.common.exception;

/**
 * Licence error codes; the LICENSE_* codes equal the same-named constants of the common enum.
 */
public enum BusinessErrorEnum {

    SUCCESS(1000, "success", "操作成功"),

    LICENSE_ERROR(8104, "license error", "license校验失败"),
    LICENSE_EXPIRE(8105, "license expired", "license已过期"),
    LICENSE_MAX_IPC_NUM(8106, "exceeds the maximum number of channels allowed by the license", "超过license允许的最大通道数");

    private int code;
    private String msgEn;
    private String msgZh;

    public int getCode() {
        return code;
    }

    public String getMsgEn() {
        return msgEn;
    }

    public String getMsgZh() {
        return msgZh;
    }

    BusinessErrorEnum(int code, String msgEn, String msgZh) {
        this.code = code;
        this.msgEn = msgEn;
        this.msgZh = msgZh;
    }
}
