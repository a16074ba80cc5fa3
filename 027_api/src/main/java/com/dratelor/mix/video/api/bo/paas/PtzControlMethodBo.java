/*
 * PTZ command for one device channel, made of the control token, a method name and its parameters;
 * equals and hashCode skip the inherited fields.
 */
package com.dratelor.mix.video.api.bo.paas;

import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 云台控制命令
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PtzControlMethodBo extends BaseDeviceChannelBo {

    /**
     * 云台授权操作token
     */
    private String token;

    private String method;

    private Map<String, Object> params;
}
