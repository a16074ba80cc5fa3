package com.dratelor.mix.open.api.vo.voice;

import lombok.Data;

/**
 * 语音对讲话权; passed through from the video service.
 */
@Data
public class PtzTokenVo {

    private boolean success;

    private String token;

    private String userName;

    private boolean showCurrentUser;
}
