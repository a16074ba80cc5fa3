/*
 * Stop request carrying the channel id and the intercom token.
 */
package com.dratelor.mix.open.api.bo.voice;

import lombok.Data;

/**
 * 语音对讲控制关闭
 */
@Data
public class PtzVoiceIntercomControlStopBo {

    private String channelId;

    private String token;
}
