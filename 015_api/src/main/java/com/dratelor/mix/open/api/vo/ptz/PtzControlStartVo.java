/*
 * Result of a PTZ control start: success flag, token and message.
 */
package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * 云台控制开始的返回结果
 */
@Data
public class PtzControlStartVo {

    private boolean success;

    private String token;

    private String msg;
}
