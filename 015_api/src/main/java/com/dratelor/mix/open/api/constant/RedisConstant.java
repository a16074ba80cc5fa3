/*
 * Redis key prefixes, each ending in a colon so a suffix can follow, plus an expiration value of 1
 * whose unit is chosen by its user. Because "ptz:control::level:" starts with "ptz:control:", a
 * pattern on the control prefix also matches level keys.
 */
package com.dratelor.mix.open.api.constant;

public interface RedisConstant {

    /**
     * 云台控制key
     */
    String PTZ_CONTROL_KEY = "ptz:control:";

    /**
     * 语音对讲key
     */
    String VOICE_INTERCOM_CONTROL_KEY = "voiceIntercom:control:";


    /**
     * 云台控制优先级
     */
    String PTZ_CONTROL_LEVEL_KEY = "ptz:control::level:";

    /**
     * 录像计划任务缓存key
     */
    String MESSAGE_CACHE_KEY = "record:plan:task:";

    /**
     * 区域缓存key
     */
    String AREA_CACHE_KEY = "record:area:change:";

    /**
     * 角色缓存key
     */
    String ROLE_CACHE_KEY = "record:role:change:";

    /**
     * 用户缓存key
     */
    String USER_CACHE_KEY = "record:user:change:";

    /**
     * 设备缓存key
     */
    String DEVICE_CACHE_KEY = "record:device:change:";

    /**
     * 消息缓存失效时间
     */
    Long MESSAGE_RECORD_PLAN_EXPIRATION_TIME = 1L;

}
