/*
 * Holds shared constants: integer codes for network access types, URL path fragments, a
 * classification key and a batch size.
 */
package com.dratelor.mix.common.core.constant;

public class GloabalConstants {

    public static final String DEVICE_CLASSIFY = "deviceClassify";
    /**
     * XWS网络类型对应代码
     */
    public static final int XWS = 1;
    /**
     * ONVIF网络类型对应代码
     */
    public static final int ONVIF = 2;
    /**
     * GB28181网络类型对应代码
     */
    public static final int GB28181 = 3;
    /**
     * CLOUDSEE网络类型对应代码
     */
    public static final int CLOUDSEE = 4;
    /**
     * HuaWeiIVS1800网络类别对应代码
     */
    public static final int IVS1800 = 5;

    public static final String MONITOR_DRUID = "/monitor/druid";

    public static final String INNER = "/inner/";

    public static final String IMPORT = "/import";

    public static final String EXPORT = "/export";


    /**
     * This is a boxed Integer, and 300 lies outside the small-value box cache, so compare it with
     * equals rather than ==.
     */
    public static final Integer BATCH_ADD_SIZE = 300;

}
