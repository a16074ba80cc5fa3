/*
 * Names the live stream source types, each with a code string used for matching and a display
 * name.
 */
package com.dratelor.mix.video.service.common;

public enum LiveStreamEnum {
    // 自有设备
    SELF("self" , "自有设备"),
    // 公有云private p2p协议
    CLOUD_PUB_JVMP("cloud_pub_jvmp", "公有云p2p协议"),
    // 公有云private 标准协议
    CLOUD_PUB_STANDARD("cloud_pub_standard", "公有云标准协议"),
    // 好望云p2p协议
    CLOUD_HAO_JVMP("cloud_hao_jvmp" , "好望云p2p协议"),
    // 好望云标准协议
    CLOUD_HAO_STANDARD("cloud_hao_standard" , "好望云标准协议"),
    // 云端设备
    CLOUD("CLOUD" , "云端设备"),
    /**
     * These codes do not match the constant names and differ in case from the lowercase codes
     * above: CLOUD_PUB uses PUB_CLOUD and CLOUD_HAO uses HAOWANG_CLOUD. Compare against getCode()
     * exactly, not name().
     */
    CLOUD_PUB("PUB_CLOUD" , "公有云设备"),
    CLOUD_HAO("HAOWANG_CLOUD" , "好望云设备")
    ;

    private final String code;
    private final String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    LiveStreamEnum(String code , String name){
        this.code = code;
        this.name = name;
    }

}
