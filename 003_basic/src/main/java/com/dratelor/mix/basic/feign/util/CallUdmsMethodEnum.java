/*
 * Lists the device commands this module can send, pairing each constant with the method string
 * sent on the wire and a short Chinese description. Callers pick a constant and read getValue() to
 * fill a command's method field, while getDesc() is only a readable label. The wire string does
 * not always match the constant name, so turning a received method string back into a constant
 * must compare getValue(), not name().
 */
package com.dratelor.mix.basic.feign.util;

public enum CallUdmsMethodEnum {

    PTZ_MOVE_START("ptz_move_start", "控制移动"),
    PTZ_MOVE_STOP("ptz_move_stop", "停止移动"),
    PTZ_FI_START("ptz_fi_start", "控制聚焦和光圈"),
    PTZ_FI_STOP("ptz_fi_stop", "停止控制聚焦和光圈"),
    PTZ_PRESET_SET("ptz_preset_set", "设置预置点"),
    PTZ_PRESET_LOCATE("ptz_preset_locate", "调用预置点"),
    PTZ_PRESET_DELETE("ptz_preset_delete", "删除预置点"),
    /**
     * The wire string here is plural ("presets") although the constant is singular;
     * IMAGE_*_PARAMS, STREAM_SNAPSHOT, RECORD_GET_LIST and the AUDIO pair also differ from their
     * constant names.
     */
    PTZ_PRESET_GET("ptz_presets_get", "获取预置点"),
    PTZ_PATROL_ADD_NODE("ptz_patrol_add_node", "添加巡航节点"),
    PTZ_PATROL_DEL_NODE("ptz_patrol_del_node", "删除巡航节点"),
    PTZ_PATROL_SET_SPEED("ptz_patrol_set_speed", "设置巡航速度"),
    PTZ_PATROL_SET_STAY_SECONDS("ptz_patrol_set_stay_seconds", "设置巡航停留时间"),
    PTZ_PATROL_LOCATE("ptz_patrol_locate", "调用巡航"),
    PTZ_PATROL_STOP("ptz_patrol_stop", "停止巡航"),
    DEV_GET_INFO("dev_get_info", "获取设备信息"),
    DEV_SET_INFO("dev_set_info", "设置设备信息"),
    STORAGE_GET_INFO("storage_get_info", "获取存储信息"),
    STORAGE_FORMAT("storage_format", "SD 格式化"),
    IMAGE_GET_ADJUST_PARAM("image_get_adjust_param", "获取图像调节参数"),
    IMAGE_SET_ADJUST_PARAM("image_set_adjust_param", "设置图像调节参数"),
    IMAGE_GET_PARAMS("image_get_param", "获取图像参数"),
    IMAGE_SET_PARAMS("image_set_param", "设置图像参数"),
    STREAM_GET_ALL_ABILITY("stream_get_all_ability", "获取某个或所有通道的所有码流能力集"),
    STREAM_SNAPSHOT("stream_snapshot_base64", "抓拍图像"),
    DEV_REBOOT("dev_reboot", "设备重启"),
    ALARMIN_GET_PARAM("alarmin_get_param", "获取报警参数"),
    ALARMIN_SET_PARAM("alarmin_set_param", "设置报警参数"),
    RECORD_GET_LIST("get_record_list", "搜索录像文件"),
    RECORD_GET_DATE_LIST("get_record_date_list", "获取录像日历列表"),
    CHNOSD_GET_PARAM("chnosd_get_param", "获取osd参数"),
    CHNOSD_SET_PARAM("chnosd_set_param", "设置osd参数"),
    MDETECT_GET_PARAM("mdetect_get_param", "获取移动侦测参数"),
    MDETECT_SET_PARAM("mdetect_set_param", "设置移动侦测参数"),
    PRIVACY_GET_PARAM("privacy_get_param", "获取视频遮挡参数"),
    PRIVACY_SET_PARAM("privacy_set_param", "设置视频遮挡参数"),
    IVP_VF_GET_PARAM("ivp_vf_get_param", "获取视频虚焦参数"),
    IVP_VF_SET_PARAM("ivp_vf_set_param", "设置视频虚焦参数"),
    IVP_RL_GET_PARAM("ivp_rl_get_param", "获取区域入侵参数"),
    IVP_RL_SET_PARAM("ivp_rl_set_param", "设置区域入侵参数"),
    /**
     * The two tracking pairs target different device kinds according to their descriptions and use
     * unrelated method strings, so the caller must choose the pair that matches the device.
     */
    PTZ_TRACE_GET_PARAM("ptz_trace_get_param", "球机-获取AI智能跟踪参数"),
    PTZ_TRACE_SET_PARAM("ptz_trace_set_param", "球机-设置AI智能跟踪参数"),
    PTZ_TRACE_GET_PARAM_JIA("get_move_track", "家用机-获取AI智能跟踪参数"),
    PTZ_TRACE_SET_PARAM_JIA("set_move_track", "家用机-设置AI智能跟踪参数"),
    IVP_HIDE_SET_PARAM("ivp_hide_set_param", "设置视频遮挡的参数"),
    IVP_HIDE_GET_PARAM("ivp_hide_get_param", "获取视频遮挡的参数"),
    SNAP_UPLOAD_OBS("snap_upload_obs", "抓拍并上传云存储"),
    SNAP_FILE_GET("snap_file_get", "获取抓拍"),
    DEV_FACTORY_DEFAULT("dev_factory_default", "恢复出厂设置"),
    RECORD_GET("record_get", "获取录像信息"),
    RECORD_SET("record_set", "设置录像信息"),
    PRIVACY_HIDE_SET_PARAM("privacy_hide_set_param", "设置视频遮挡状态"),
    PRIVACY_HIDE_GET_PARAM("privacy_hide_get_param", "获取隐私遮挡状态"),
    DEV_NTP_SET("dev_ntp_set", "设置校时服务器"),
    DEV_NTP_GET("dev_ntp_get", "获取校时服务器"),
    DEV_UPDATE_CHECK_EX("dev_update_check_ex", "检查固件升级"),
    DEV_UPDATE_START_EX("dev_update_start_ex", "固件升级"),
    DEV_UPDATE_GET_PROGRESS_EX("dev_update_get_progress_ex", "获取设备的升级进度"),
    DEV_SET_INDICATORLED("dev_set_indicatorled", "设备指示灯开启或关闭"),
    DEV_GET_INDICATORLED("dev_get_indicatorled", "查看设备指示灯开关状态"),
    AUDIO_GET_PARAM("ao_get_param", "查看设备喇叭声音开关状态"),
    AUDIO_SET_PARAM("ao_set_param", "设置设备喇叭声音开关"),
    ALARM_SOUND_GET("alarm_sound_get", "设备语音设置"),
    ALARM_SOUND_SET("alarm_sound_set", "查询设备语音设置"),
    ALARM_OUT_TRIGGER("alarm_out_trigger", "通知播放设备语音文件"),
    /**
     * This passes user parameters through to the device under a method string that shares nothing
     * with the constant name.
     */
    ISV_DIRECT_MESSAGE("dev_trans_userparam", "透传 isv 消息给设备"),
    MANUAL_LOCAL_RECORD("manual_local_record", "手动指定设备录像"),
    MANUAL_CLOUD_RECORD("manual_cloud_record", "手动指定云端录像");

    /**
     * Both fields are set only by the two-argument constructor and have no setters, so each
     * constant's strings stay fixed once the enum is loaded.
     */
    private String value;
    private String desc;

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Every constant above goes through this constructor, which stores both strings exactly as
     * given.
     */
    CallUdmsMethodEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    /**
     * No constant uses this constructor; a constant declared without arguments would get a null
     * value and a null desc.
     */
    CallUdmsMethodEnum() {
    }
}
