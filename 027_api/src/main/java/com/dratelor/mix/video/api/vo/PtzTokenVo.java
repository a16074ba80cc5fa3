/*
 * Outcome of a request for PTZ or intercom control: the token and the name of the user who
 * currently holds it.
 */
package com.dratelor.mix.video.api.vo;

import lombok.Data;

/**
 * 云台/对讲控制权
 */
@Data
public class PtzTokenVo {

    private boolean success;

    private String token;

    /**
     * 当前持有用户
     */
    private String userName;

    private boolean showCurrentUser;
}
