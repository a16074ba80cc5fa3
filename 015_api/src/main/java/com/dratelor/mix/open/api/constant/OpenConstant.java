/*
 * Holds the open platform's URL path constants, each starting with /v3/open and none ending in a
 * slash, plus five lowercase operation flags.
 */
package com.dratelor.mix.open.api.constant;

/**
 * 对外项目常量类
 **/
public interface OpenConstant {

    // -------------------------------- 开放平台 URL 规则  -----------------------------

    /**
     * 开放平台token相关URL
     */
    String OPEN_TOKEN_PATH = "/v3/open/token";

    /**
     * 开放平台设备
     */
    String OPEN_DEVICE_PATH = "/v3/open/device";

    /**
     * 开放平台视频播放路径
     */
    String OPEN_LIVE_PATH = "/v3/open/live";

    /**
     * 开放平台视频计划路径
     */
    String OPEN_VIDEO_PLAN = "/v3/open/video/plan";

    /**
     * 开放平台语音路径
     */
    String OPEN_VOICE_PATH = "/v3/open/voice";

    /**
     * 开放平台设备视频相关
     */
    String OPEN_DEVICE_VIDEO_PATH = "/v3/open/video";


    /**
     * 开放平台设备云台相关
     */
    String OPEN_PTZ_PATH = "/v3/open/ptz";

    /**
     * 开放平台区域相关
     */
    String OPEN_AREA_PATH = "/v3/open/area";

    /**
     * 开放平台消息接收配置
     */
    String OPEN_SEND_CONF_PATH = "/v3/open/send";

    /**
     * 开放平台事件设置
     */
    String OPEN_EVENT_RULE_PATH = "/v3/open/event";

    /**
     * 开放平台RTMP相关
     */
    String OPEN_RTMP_PATH = "/v3/open/rtmp";

    /**
     * 开放平台app相关
     */
    String OPEN_APP_INFO_PATH = "/v3/open/app";


    /** -------------------------------------- FLAG -------------------------------- */

    String BACKTRACK_ADD = "add";

    /**
     * BACKTRACK flags are plain lowercase words compared by exact string value, so "Delete" would
     * not equal BACKTRACK_DELETE.
     */
    String BACKTRACK_DELETE = "delete";

    String BACKTRACK_SELECT = "select";

    String BACKTRACK_UPDATE = "update";

    String BACKTRACK_OTHER = "other";
}
