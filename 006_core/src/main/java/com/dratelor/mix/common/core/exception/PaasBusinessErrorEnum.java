/*
 * Catalogues error codes from the PaaS cloud platform, each with an English and a Chinese message,
 * and looks them up by number or by English text. Some entries share a number (1003) or an English
 * text ("Request Failed", "device not support", "Connect Device Failed"). Every lookup scans
 * values() in declaration order and returns the first match, so reordering constants changes the
 * results. getSaasMsg takes the platform's English message and returns it in the caller's
 * language.
 */
package com.dratelor.mix.common.core.exception;

import com.dratelor.mix.common.core.constant.LanguageTypeEnum;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

/**
 * PAAS云平台业务错误码
 */
@AllArgsConstructor
@NoArgsConstructor
public enum PaasBusinessErrorEnum {
    /**
     * PAAS云平台业务错误码
     */
    NOT_SUPPORT(1, "Not Support", "不支持"),
    TOP_SERVICE_EXCEPTION(999, "Top Service Exception , Request Fuse...", "响应超时"),
    PTZ_PATROLS_GET_FAILED(1001, "ptz_patrols_get failed", "获取巡航线失败"),
    UNSUPPORTED_METHOD(1003, "unsupported method", "设备不支持"),
    DEVICE_NOT_SUPPORT(1051, "device not support", "设备不支持"),
    REQUEST_FAILED(3000, "Request Failed", "请求失败"),
    DEVICE_NOT_EXIST(3001, "device no exist", "设备不存在"),
    DEVICE_EXIST(3002, "Device Exist", "设备已存在"),
    CONNECT_DEVICE_FAILED(3003, "Connect Device Failed", "连接设备失败"),
    DEVICE_IS_OFFLINE(3004, "Device Is OFFLine", "设备离线"),
    CREATE_DEVICE_ID_FAILED(3005, "Create Device Id Failed", "创建设备编码失败"),
    REQUIRED_FIELD_IS_NOT_SET(3006, "Required Field Is Not Set", "必要参数未设置"),
    NAME_CONFLICTED(3007, "Name Conflicted", "名字冲突"),
    CLUSTER_SERVICE_EXISTED(3008, "Cluster Service Existed", "集群服务已存在"),
    CLUSTER_ORGANIZATION_EXISTED(3009, "Cluster Organization Existed", "组织节点已绑定集群"),
    NOT_ALLOWED_TO_DELETE(3010, "Not Allowed To Delete", "不允许删除"),
    NO_SUPPORT_METHOD(1010, "No support method", "设备不支持"),
    REQUEST_FAILED_2(3201, "Request Failed", "请求失败"),
    INVALID_REQUEST(3202, "Invalid Request", "无效请求"),
    CONNECT_DEVICE_FAILED_2(3203, "Connect Device Failed", "连接设备失败"),
    GET_DEVICE_INFO_FAILED(3204, "Get Device Info Failed", "获取设备信息失败"),
    SET_DEVICE_INFO_FAILED(3205, "Set Device Info Failed", "设置设备信息失败"),
    METHOD_NOT_IMPLEMENTED(-32001, "Method not implemented", "方法暂未实现"),
    RESOURCE_ALREADY_OPENED(-32008, "resource already opened", "资源已经被占用"),
    IMAGE_SET_PARAM_NOT_SUPPORT(1003, "image_set_param not support", "图像设置不支持"),
    RECORD_NO_EXIST(-2, "record no exist", "没有录像文件"),
    DEVICE_NOT_EXIST_SENDCMD(1008, "device not support", "设备不支持"),
    DEVICE_OFFLINE(1009, "device offline", "设备已离线"),
    CHANNEL_NOT_EXIST(1011, "channel not exist", "通道不存在"),
    RECORD_NOT_EXIST(1012, "record not exist", "录像不存在"),
    TOKEN_OVERDUE(1030, "token overdue", "token超时"),
    SEARCH_FAILED(1040, "search failed", "设备搜索失败"),
    INNER_ERROR(1050, "inner error", "内部错误"),
    DATABASE_ERROR(1300, "database error", "数据库错误"),
    REDIS_ERROR(1301, "redis error", "redis错误"),
    MQ_ERROR(1302, "mq error", "mq错误");

    private int code;
    private String msgEn;
    private String msgZh;

    /**
     * Scans the constants for the first code match and returns "" when none matches; for example,
     * 1003 gives "unsupported method" because UNSUPPORTED_METHOD is declared before
     * IMAGE_SET_PARAM_NOT_SUPPORT.
     */
    public static String getMsgEn(int code) {
        for (PaasBusinessErrorEnum errorEnum : PaasBusinessErrorEnum.values()) {
            if (errorEnum.getCode() == code) {
                return errorEnum.getMsgEn();
            }
        }
        return "";
    }

    /**
     * Uses the same first-match scan as getMsgEn but returns the constant itself, and returns null
     * for an unknown code, so callers must check before dereferencing.
     */
    public static PaasBusinessErrorEnum getEnum(int code) {
        for (PaasBusinessErrorEnum errorEnum : PaasBusinessErrorEnum.values()) {
            if (errorEnum.getCode() == code) {
                return errorEnum;
            }
        }
        return null;
    }

    //根据平台的报错信息翻译，平台其报错根据code取值的英文描述，跟PaasBusinessErrorEnum定义的相同
    public static String getSaasMsg(String passMsg, String lang) {
        // A null, empty or whitespace-only message gives the fixed English text "unknown error",
        // whatever the requested language.
        if (StringUtils.isBlank(passMsg)) {
            return "unknown error";
        }
        PaasBusinessErrorEnum[] errorEnums = PaasBusinessErrorEnum.values();
        for (PaasBusinessErrorEnum errorEnum : errorEnums) {
            // The match is exact and case-sensitive, so "Request failed" would not match "Request
            // Failed" and would be returned unchanged.
            if (StringUtils.equals(passMsg, errorEnum.getMsgEn())) {
                // Only a lang equal to EN's value selects English; any other value, null included,
                // selects the Chinese text.
                if (LanguageTypeEnum.EN.getValue().equals(lang)) {
                    //英文
                    return errorEnum.getMsgEn();
                } else {
                    //中文
                    return errorEnum.getMsgZh();
                }
            }
        }
        // A message that matches no constant comes back unchanged, so unknown platform text still
        // reaches the caller.
        return passMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMsgEn() {
        return msgEn;
    }

    public String getMsgZh() {
        return msgZh;
    }
}
