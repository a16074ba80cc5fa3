/*
 * Encodes the state of a resource retrieval task as integer codes: running is 1, completed is 2
 * and failed is 3, each with a display title. Unlike RetrievalStatusEnum, no code here is 0.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

/**
 * 任务资源检索 任务状态
 */
public enum TaskStatusEnum {

    /**
     * 执行中
     */
    RUNNING(1, "执行中"),

    /**
     * 已完成
     */
    SUCCESS(2, "已完成"),

    /**
     * 异常
     */
    FAIL(3, "异常");


    private Integer code;

    private String title;


    public Integer getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    private TaskStatusEnum(Integer code, String title) {
        this.code = code;
        this.title = title;
    }

    private TaskStatusEnum() {
    }

}
