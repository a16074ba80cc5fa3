/*
 * Gives each device access protocol an add-method code and a protocol name. Static helpers build
 * lists of add-method codes for groups of protocols and convert between a code and a protocol
 * name. Each call builds its group list fresh, so a caller may change the list it gets without
 * affecting later calls.
 */
package com.dratelor.mix.common.core.constant;

import cn.hutool.core.collection.CollectionUtil;

import java.util.List;

public enum ProtocolAddMethodEnum {

    /**
     * 添加方式：(1：私有云
     *         2：Onvif
     *         3：GB28181
     *         4：海康Ehome
     *         5：大华
     *         6：大华DirectIpc
     *         7：海康DirectIpc
     *         8：宇视DirectIpc
     *         9：华为SDC DirectIpc
     *         10：科达DirectIpc
     *         11：Joyware DirectIpc
     *         12：浩海DirectIpc
     *         13：众联信达DirectIpc
     *         14：xws
     *      15：HuaWeiIVS1800
     *      16：HuaWeiIVS3800
     *         17：cascade
     *         18：TiandyIPDirect
     *          19:  CloudseeV2
     *      )
     */
    CLOUDSEEV2(19, "CloudseeV2"),
    TIANDY(18, "TiandyIPDirect"),
    CASCADE(17, "cascade"),
    IVS3800(16 ,"HuaWeiIVS3800"),
    IVS1800(15 ,"HuaWeiIVS1800"),
    XWS(14, "xws"),
    ZhongLinXinDaIPDirect(13, "ZhongLinXinDaIPDirect"),
    HaoHaiIPDirect(12, "HaoHaiIPDirect"),
    JoywareIPDirect(11, "JoywareIPDirect"),
    KeDaIPDirect(10, "KeDaIPDirect"),
    HuaWeiSDCIPDirect(9, "HuaWeiSDCIPDirect"),
    UniviewIPDirect(8, "UniviewIPDirect"),
    HikIPDirect(7, "HikIPDirect"),
    DahuaIPDirect(6, "DahuaIPDirect"),
    DH(5, "Dahua"),
    EHOME(4, "HikEhome"),
    GB(3, "GB"),
    ONVIF(2, "Onvif"),
    PRIVATE(1, "PRIVATE");

    private Integer addMethod;
    private String accessProtocol;

    ProtocolAddMethodEnum(Integer addMethod, String accessProtocol) {
        this.addMethod = addMethod;
        this.accessProtocol = accessProtocol;
    }

    public Integer getAddMethod() {
        return addMethod;
    }

    public String getAccessProtocol() {
        return accessProtocol;
    }

    /**
     * Returns [4, 5], the HikEhome and Dahua codes.
     */
    public static List<Integer> HKDHAddMethod() {
        return CollectionUtil.newArrayList(EHOME.addMethod, DH.addMethod);
    }
    /**
     * Collects every code in declaration order, 19 down to 1, then strips the excluded ones. The
     * result is [19, 18, 15, 13, 12, 11, 10, 9, 8, 7, 6, 2].
     */
    public static List<Integer> onvifIPDirect() {
        ProtocolAddMethodEnum[] values = values();
        List<Integer> resList = CollectionUtil.newArrayList();
        for(ProtocolAddMethodEnum value : values){
            resList.add(value.addMethod);
        }
        resList.removeAll(HKDHAddMethod());
        // getAddMethod returns an Integer, so remove(Object) runs and deletes the value 1. Passing
        // a primitive int here would remove by index instead.
        resList.remove(ProtocolAddMethodEnum.PRIVATE.getAddMethod());
        resList.remove(ProtocolAddMethodEnum.GB.getAddMethod());
        resList.remove(ProtocolAddMethodEnum.XWS.getAddMethod());
        resList.remove(ProtocolAddMethodEnum.CASCADE.getAddMethod());
        resList.remove(ProtocolAddMethodEnum.IVS3800.getAddMethod());
        return resList;
    }

    /**
     * 远程配置 Private/GB
     */
    public static List<Integer> remotePrivateGb() {
        // Returns a new list with the same codes as onvifIPDirect.
        List<Integer> resList = CollectionUtil.newArrayList();
        resList.addAll(onvifIPDirect());
        return resList;
    }

    /**
     * xws和private
     */
    public static List<Integer> XWSAndCloud() {
        // Returns [14, 1], the xws and PRIVATE codes.
        return CollectionUtil.newArrayList(XWS.addMethod, PRIVATE.getAddMethod());
    }

    /**
     * The Integer is unboxed for ==, so the codes compare numerically. An unknown code returns
     * null.
     */
    public static String getAccessProtocolByAddMethod(int addMethod) {
        for (ProtocolAddMethodEnum protocolAddMethodEnum : ProtocolAddMethodEnum.values()) {
            if (protocolAddMethodEnum.getAddMethod() == addMethod) {
                return protocolAddMethodEnum.getAccessProtocol();
            }
        }
        return null;
    }

    /**
     * Matching is case-sensitive: "Onvif" gives 2, but "onvif" gives null. A null argument also
     * gives null.
     */
    public static Integer getAddMethodByAccessProtocol(String accessProtocol) {
        for (ProtocolAddMethodEnum protocolAddMethodEnum : ProtocolAddMethodEnum.values()) {
            if (protocolAddMethodEnum.getAccessProtocol().equals(accessProtocol)) {
                return protocolAddMethodEnum.getAddMethod();
            }
        }
        return null;
    }
}
