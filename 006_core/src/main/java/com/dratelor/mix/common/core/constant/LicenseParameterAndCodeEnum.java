/*
 * Ties each licensed quantity to the business code of its authorization page, its license
 * parameter code and a Chinese description. There is no lookup method, so callers iterate values()
 * and pick by getParameterCode or getBusinessCode.
 */
package com.dratelor.mix.common.core.constant;

public enum LicenseParameterAndCodeEnum {

    VIDEO_IPC_NUM("video","videoIpcNum","视频通道数量"),
    GUARD_IPC_NUM("guard","guardIpcNum","门禁通道数量"),
    ENVIRONMENT_IPC_NUM("environment","environmentIpcNum","环境采集通道数量"),
    CLOUD_IPC_NUM("cloud","cloudIpcNum","云端通道数量"),
    /**
     * Four constants share the business code "downCascade", so grouping by business code yields
     * several parameters, while every parameter code is distinct.
     */
    DOWN_CASCADE_NUM("downCascade","downCascadeNum","下级级联平台数量"),
    DOWN_CASCADE_CHANNEL_NUM("downCascade","downCascadeChannelNum","下级级联通道数量"),
    DOWN_CASCADE_THREE_NUM("downCascade","downCascadeThreeNum","下级级联平台数量"),
    DOWN_CASCADE_THREE_CHANNEL_NUM("downCascade","downCascadeThreeChannelNum","下级级联平台数量"),

    UP_CASCADE_NUM("upCascade","upCascadeNum","向上级级联平台数量"),
    UP_CASCADE_CHANNEL_NUM("upCascade","upCascadeChannelNum","向上级级联通道数量"),
    /**
     * Here the business code and the parameter code are the same string, "enableSlave".
     */
    ENABLE_SLAVE("enableSlave","enableSlave","从机是否可用");


    /**
     * 授权页面code
     */
    private String businessCode;

    /**
     * 授权码code
     */
    private String parameterCode;

    /**
     * 说明
     */
    private String description;

    LicenseParameterAndCodeEnum(String businessCode, String parameterCode, String description) {
        this.businessCode = businessCode;
        this.parameterCode = parameterCode;
        this.description = description;
    }

    LicenseParameterAndCodeEnum() {

    }

    public String getBusinessCode() {
        return businessCode;
    }

    public String getParameterCode() {
        return parameterCode;
    }

    public String getDescription() {
        return description;
    }
}
