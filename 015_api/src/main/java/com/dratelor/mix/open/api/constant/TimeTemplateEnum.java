/*
 * Three time templates, each keyed by a string ID with a title; valid checks an ID and getName
 * returns its title.
 */
package com.dratelor.mix.open.api.constant;

public enum TimeTemplateEnum {

    ALL_DAY("10000", "全天候模板"),
    WEEK_DAY("20000", "工作日模板"),
    WEEKEND("30000", "周末模板")
    ;

    private String id;

    private String title;

    /**
     * Null-safe exact match on the ID: "20000" returns true, while null, "2000" or any other
     * string returns false.
     */
    public static boolean valid(String timeTemplateId) {
        TimeTemplateEnum[] enums = TimeTemplateEnum.values();
        for (TimeTemplateEnum timeTemplateEnum : enums) {
            if (timeTemplateEnum.id.equals(timeTemplateId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as valid: "30000" yields the weekend template's title, and any unmatched ID,
     * including null, yields null.
     */
    public static String getName(String timeTemplateId) {
        TimeTemplateEnum[] enums = TimeTemplateEnum.values();
        for (TimeTemplateEnum timeTemplateEnum : enums) {
            if (timeTemplateEnum.id.equals(timeTemplateId)) {
                return timeTemplateEnum.getTitle();
            }
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    TimeTemplateEnum(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
