package com.dratelor.mix.license.common.constant;

/**
 * Keys of the limits in the licence Parameter JSON; equal to parameterCode of the common
 * LicenseParameterAndCodeEnum.
 */
public enum ParameterEnum {

    VIDEO_IPC_NUM("videoIpcNum"),
    GUARD_IPC_NUM("guardIpcNum"),
    ENVIRONMENT_IPC_NUM("environmentIpcNum"),
    CLOUD_IPC_NUM("cloudIpcNum"),
    DOWN_CASCADE_NUM("downCascadeNum"),
    DOWN_CASCADE_CHANNEL_NUM("downCascadeChannelNum"),
    DOWN_CASCADE_THREE_NUM("downCascadeThreeNum"),
    DOWN_CASCADE_THREE_CHANNEL_NUM("downCascadeThreeChannelNum"),
    UP_CASCADE_NUM("upCascadeNum"),
    UP_CASCADE_CHANNEL_NUM("upCascadeChannelNum");

    private String name;

    public String getName() {
        return name;
    }

    ParameterEnum(String name) {
        this.name = name;
    }
}
