/*
 * Maps each device add method code to its access protocol name; checkAddMethod tells whether a
 * number is one of the four codes.
 */
package com.dratelor.mix.open.api.constant;

public enum AddMethodEnum {

    // 添加接入协议
    XWS(14, "xws"),
    GB(3, "GB"),
    ONVIF(2, "Onvif"),
    PRIVATE(1, "PRIVATE"),
    ;

    private Integer addMethod;

    private String accessProtocol;

    /**
     * Linear scan using Integer.equals, so values compare by number: 3 returns true and 4 returns
     * false. A null argument throws NullPointerException.
     */
    public static boolean checkAddMethod(Integer addMethod) {
        AddMethodEnum[] values = AddMethodEnum.values();
        for (AddMethodEnum addMethodEnum : values) {
            if (addMethod.equals(addMethodEnum.getAddMethod())) {
                return true;
            }
        }
        return false;
    }

    AddMethodEnum(Integer addMethod, String accessProtocol) {
        this.addMethod = addMethod;
        this.accessProtocol = accessProtocol;
    }

    public Integer getAddMethod() {
        return addMethod;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }
}
