/*
 * Lists the abilities a channel can support, each with a code and a title. valid checks a code,
 * and getName turns a code into its title.
 */
package com.dratelor.mix.open.api.constant;

public enum ChannelSupportAbilityEnum {

    ENV("env", "环境采集"),
    WEEK_DAY("talk", "语音对讲"),
    WEEKEND("ptz", "云台控制"),
    ;

    private String code;

    private String title;

    /**
     * Compares each constant's code against the argument, so null or an unknown code returns false
     * instead of throwing. Matching is case-sensitive, so "PTZ" fails.
     */
    public static boolean valid(String code) {
        ChannelSupportAbilityEnum[] enums = ChannelSupportAbilityEnum.values();
        for (ChannelSupportAbilityEnum timeTemplateEnum : enums) {
            if (timeTemplateEnum.code.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as valid: "talk" returns the title of the constant with that code, and anything
     * unmatched returns null.
     */
    public static String getName(String code) {
        ChannelSupportAbilityEnum[] enums = ChannelSupportAbilityEnum.values();
        for (ChannelSupportAbilityEnum timeTemplateEnum : enums) {
            if (timeTemplateEnum.code.equals(code)) {
                return timeTemplateEnum.getTitle();
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    ChannelSupportAbilityEnum(String code, String title) {
        this.code = code;
        this.title = title;
    }
}
