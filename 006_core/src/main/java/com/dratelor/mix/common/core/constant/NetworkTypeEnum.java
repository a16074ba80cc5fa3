/*
 * Maps the string codes "1" and "2" to the two cloud push network types, CLAN and WAN, and looks a
 * code up with a fallback to WAN.
 */
package com.dratelor.mix.common.core.constant;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

/**
 * 云推流网络类型
 */
@AllArgsConstructor
@NoArgsConstructor
public enum NetworkTypeEnum {
    /**
     * 网络类型
     */
    CLAN("1", "CLAN"),
    WAN("2", "WAN");

    private String num;

    public static NetworkTypeEnum getNetWorkEnum(String num) {
        for (NetworkTypeEnum networkTypeEnum : NetworkTypeEnum.values()) {
            if (networkTypeEnum.getNum().equals(num)) {
                return networkTypeEnum;
            }
        }
        // Any unmatched code lands here, including null, since equals on a stored code returns
        // false for null; for example "3" yields WAN.
        return WAN;
    }

    private String value;

    public String getNum() {
        return num;
    }

    public String getValue() {
        return value;
    }
}
