/*
 * Success flag, control token, a user name and whether to show that user.
 */
package com.dratelor.mix.open.api.vo.ptz;

import lombok.Data;

/**
 * Reply of the video ptzControlStart.
 */
@Data
public class PtzGetControlStartVo {

    private boolean success;

    private String token;

    private String userName;

    private boolean showCurrentUser;
}
