/*
 * Enumerates the cascade access protocols, each with a lookup code and a display label. Static
 * helpers classify a code as the GB cascade protocol or as a third-party platform protocol, and
 * resolve a code back to its constant.
 */
package com.dratelor.mix.downward.api.constant.cascadedown;

import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 级联协议类型
 */
public enum AccessProtocolEnum {
    /**
     * 华为级联平台
     */
    HuaWeiIVS3800("HuaWeiIVS3800", "华为IVS 3800"),
    /**
     * 国标向下级联平台
     */
    GBCascadePlatform("GBCascadePlatform", "国标向下级联平台");

    private String code;

    private String value;


    /**
     * 是否是国标
     */
    public static Boolean isGBCascadeDown(String code) {
        // A blank or null code is rejected up front, so a missing code counts as not GB instead of
        // failing.
        if (StringUtils.isBlank(code)) {
            return false;
        }
        List<String> GBCascadePlatforms = Lists.newArrayList(GBCascadePlatform.getCode());
        return GBCascadePlatforms.contains(code);
    }

    /**
     * 是否是第三方平台
     */
    public static Boolean isThirdPlatform(String code) {
        if (StringUtils.isBlank(code)) {
            return false;
        }
        // A third-party match is checked only against the HuaWeiIVS3800 code, and the list is
        // rebuilt on each call.
        List<String> GBCascadePlatforms = Lists.newArrayList(HuaWeiIVS3800.getCode());
        return GBCascadePlatforms.contains(code);
    }


    /**
     * Scans every constant with a case-sensitive match and returns null for an unknown or null
     * code instead of throwing, so callers must check the result.
     */
    public static AccessProtocolEnum getEnum(String code) {
        for (AccessProtocolEnum en : AccessProtocolEnum.values()) {
            if (en.code.equals(code)) {
                return en;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }


    public String getValue() {
        return value;
    }

    private AccessProtocolEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    private AccessProtocolEnum() {
    }
}
