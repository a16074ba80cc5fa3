/*
 * Lists four operator kinds, each with a string code, a distinct integer value from 1 to 4 and a
 * display name; get finds a constant by its code.
 */
package com.dratelor.mix.open.api.constant;

public enum PtOperateLevelEnum {

    PLATFORM_CASCADE("platform_cascade", 1, "下级平台"),
    PLATFORM_ALARM("platform_alarm", 2, "平台报警"),
    USER_OPERATE("user_operate", 3, "平台用户"),
    OPEN_PLATFORM("open_platform", 4, "开放平台用户");

    private String code;

    private Integer value;

    private String operateName;


    /**
     * Returns the constant whose code equals the argument, so "user_operate" gives USER_OPERATE
     * with value 3. Unknown codes give null, and a null code throws NullPointerException.
     */
    public static PtOperateLevelEnum get(String code) {
        for (PtOperateLevelEnum ptOperateLevelEnum : PtOperateLevelEnum.values()) {
            if (code.equals(ptOperateLevelEnum.getCode())) {
                return ptOperateLevelEnum;
            }
        }
        return null;
    }

    PtOperateLevelEnum(String code, Integer value, String operateName) {
        this.code = code;
        this.value = value;
        this.operateName = operateName;
    }

    public String getCode() {
        return code;
    }

    public Integer getValue() {
        return value;
    }

    public String getOperateName() {
        return operateName;
    }
}
