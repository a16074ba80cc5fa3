/*
 * Lists who is operating a pan-tilt device, each with a string code and a numeric permission
 * level, and finds a constant by its code.
 */
package com.dratelor.mix.common.core.constant;

import lombok.AllArgsConstructor;

/**
 * 云台权限操作者分类
 * <p>
 * 云台权限级别 0：最低 1：平台级联，2：平台告警，3：普通用户，4：开放平台
 */
@AllArgsConstructor
public enum PtOperateLevelEnum {
    /**
     * 云台权限操作者分类
     */
    PLATFORM_CASCADE("platform_cascade", 1),
    PLATFORM_ALARM("platform_alarm", 2),
    USER_OPERATE("user_operate", 3),
    OPEN_PLATFORM("open_platform", 4),
    NETWORK_KEYBOARD("network_keyboard", 0);

    private String code;
    /**
     * The level is kept apart from declaration order: NETWORK_KEYBOARD comes last but has level 0,
     * so compare levels through getValue, not ordinal.
     */
    private Integer value;

    public static PtOperateLevelEnum get(String code) {
        for (PtOperateLevelEnum ptOperateLevelEnum : PtOperateLevelEnum.values()) {
            // The argument is the receiver of equals, so a null code throws NullPointerException,
            // while an unknown code returns null.
            if (code.equals(ptOperateLevelEnum.getCode())) {
                return ptOperateLevelEnum;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }

    public Integer getValue() {
        return value;
    }
}
