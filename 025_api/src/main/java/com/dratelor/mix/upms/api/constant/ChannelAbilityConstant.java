/*
 * Maps short channel ability keys to longer ability codes: getValue translates a comma-separated
 * key string into codes, and getConstValue lists every code in declaration order.
 */
package com.dratelor.mix.upms.api.constant;

import cn.hutool.core.collection.CollUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public enum ChannelAbilityConstant {

    PTZ("ptz", "ptz_control"),
    TALK("talk", "voice_intercom");

    private String key;
    private String value;

    /**
     * @Title: getValue
     * @Description: key和value转换
     */
    public static List<String> getValue(String key) {
        List<String> list = CollUtil.newArrayList();
        // Null or empty input skips the loop and returns an empty list, never null.
        if (StringUtils.isNotEmpty(key)) {
            // Splits on a bare comma with no trimming, so "ptz,talk" gives [ptz_control,
            // voice_intercom] while "ptz, talk" yields " talk", which matches nothing, and gives
            // only [ptz_control].
            String[] abilityString = key.split(",");
            for (String ability : abilityString) {
                for (ChannelAbilityConstant value : ChannelAbilityConstant.values()) {
                    // Exact, case-sensitive match; unknown keys are skipped and a repeated key
                    // adds its code again.
                    if (value.getKey().equals(ability)) {
                        list.add(value.getValue());
                    }
                }
            }
        }
        return list;
    }

    /**
     * @Title: getConstValue
     * @Description: 获取常量值
     */
    public static List<String> getConstValue() {
        List<String> list = CollUtil.newArrayList();
        for (ChannelAbilityConstant value : ChannelAbilityConstant.values()) {
            list.add(value.getValue());
        }
        return list;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    ChannelAbilityConstant() {
    }

    ChannelAbilityConstant(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
