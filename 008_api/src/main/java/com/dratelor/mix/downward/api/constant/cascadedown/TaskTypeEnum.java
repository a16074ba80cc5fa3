/*
 * Identifies task-center job kinds by an integer code with Chinese and English titles. fromByCode
 * resolves a stored code back to its constant.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

/**
 * 任务资源检索/导入 任务类型
 */
public enum TaskTypeEnum {

    /**
     * 资源检索
     */
    RESOURCES_RETRIEVAL(1, "资源检索", "Resource retrieval"),

    /**
     * 设备导入
     */
    DEVICE_IMPORT(2, "设备导入", "Device import"),

    /**
     * 3800私协检索
     */
    IVS3800_RETRIEVE(3, "3800私协检索", "3800 private association search"),

    /**
     * This lone semicolon closes the constant list, so new task types can be added above it
     * without editing the last entry.
     */
    ;


    private Integer code;

    private String title;

    private String titleEn;


    public Integer getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleEn() {
        return titleEn;
    }

    private TaskTypeEnum(Integer code, String title, String titleEn) {
        this.code = code;
        this.title = title;
        this.titleEn = titleEn;
    }

    private TaskTypeEnum() {
    }

    /**
     * Compares the constant's Integer code with equals, so boxed values match by value. A null or
     * unknown code, for example 4, yields null instead of an exception.
     */
    public static TaskTypeEnum fromByCode(Integer code) {
        for (TaskTypeEnum taskTypeEnum : TaskTypeEnum.values()) {
            if (taskTypeEnum.getCode().equals(code)) {
                return taskTypeEnum;
            }
        }
        return null;
    }
}
