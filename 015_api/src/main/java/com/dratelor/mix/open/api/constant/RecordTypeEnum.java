/*
 * Maps record type titles to integer values, normal to 2 and alarm to 3, with a description for
 * each.
 */
package com.dratelor.mix.open.api.constant;

public enum  RecordTypeEnum {

    /**
     * value 对应云平台 int 类型的值
     * title 文档给出的平台值
     * desc 对应文档说明
     */
    normal(2, "normal", "正常录像"),
    alarm(3, "alarm", "报警录像"),
    ;

    private Integer value;

    private String title;

    private String desc;

    /**
     * Compares each constant's title with the argument, so "alarm" returns 3, while "Alarm",
     * unknown titles and null return null.
     */
    public static Integer getValue(String title) {
        RecordTypeEnum[] enums = RecordTypeEnum.values();
        for (RecordTypeEnum typeEnum : enums) {
            if (typeEnum.getTitle().equals(title)) {
                return typeEnum.getValue();
            }
        }
        return null;
    }

    public Integer getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    RecordTypeEnum(Integer value, String title, String desc) {
        this.value = value;
        this.title = title;
        this.desc = desc;
    }

    RecordTypeEnum() {
    }
}
