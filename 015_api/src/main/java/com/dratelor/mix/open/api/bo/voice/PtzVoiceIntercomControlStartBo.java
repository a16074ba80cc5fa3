package com.dratelor.mix.open.api.bo.voice;

import lombok.Data;

/**
 * 语音对讲控制开启; the video service resolves the rest from channelId.
 */
@Data
public class PtzVoiceIntercomControlStartBo {

    private String channelId;
}
