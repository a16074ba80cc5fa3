/*
 * Voice intercom request for a device channel, carrying the intercom token and the protocol.
 */
package com.dratelor.mix.video.api.bo.paas;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 语音对讲; also the body of the dms get_voice_intercom_url.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class VoiceIntercomBo extends BaseDeviceChannelBo {

    /**
     * 对讲授权token
     */
    private String token;

    /**
     * Written to JSON as protocol_type; on input either protocol_type or protocol fills it.
     */
    @JsonProperty("protocol_type")
    @JsonAlias("protocol")
    private String protocol;
}
