/*
 * Encodes the outcome of a resource retrieval as an integer code, 0 for normal and 1 for failure,
 * each with a display title. There is no code-to-constant lookup.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

/**
 * 检索状态
 */
public enum RetrievalStatusEnum {

    /**
     * 正常
     */
    NORMAL(0, "正常"),
    /**
     * 异常
     */
    FAIL(1, "异常");


    private Integer code;

    private String title;


    public Integer getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    private RetrievalStatusEnum(Integer code, String title) {
        this.code = code;
        this.title = title;
    }

    private RetrievalStatusEnum() {
    }

}
