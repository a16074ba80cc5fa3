/*
 * Voice intercom request holding the channel id, token and protocol as strings.
 */
package com.dratelor.mix.open.api.bo.voice;

import lombok.Data;

/**
 * 语音对讲
 */
@Data
public class PtzVoiceIntercomControlBo {

    private String channelId;

    private String token;

    private String protocol;
}
