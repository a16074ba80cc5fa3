/*
 * Result of a PTZ command: the device's result and error maps, plus the control token.
 */
package com.dratelor.mix.video.api.vo;

import java.util.Map;

import lombok.Data;

/**
 * 云台控制结果
 */
@Data
public class PtzControlVo {

    private Map<String, Object> result;

    private Map<String, Object> error;

    /**
     * 云台授权操作token
     */
    private String token;
}
