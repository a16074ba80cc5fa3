/*
 * Fixed set of four initial areas, each a string ID with a name; checkAreaId reports whether an ID
 * is one of them.
 */
package com.dratelor.mix.open.api.constant;

public enum AreaInitConfigEnum {

    /**
     * 初始化区域ID、名称
     */
    ROOT("1", "xws"),
    CLOUD("2", "GB"),
    PUB_CLOUD("3", "Onvif"),
    HAOWANG_CLOUD("4", "PRIVATE"),
    ;

    /**
     * 区域ID
     */
    private String areaId;

    /**
     * 区域名称
     */
    private String areaName;

    /**
     * Exact string match: "3" returns true, while "03" or "5" returns false. A null argument
     * throws NullPointerException.
     */
    public static boolean checkAreaId(String areaId) {
        AreaInitConfigEnum[] values = AreaInitConfigEnum.values();
        for (AreaInitConfigEnum areaIdEnum : values) {
            if (areaId.equals(areaIdEnum.getAreaId())) {
                return true;
            }
        }
        return false;
    }

    AreaInitConfigEnum(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
