/*
 * Adds a stream protocol, client IP and stream UUID to the device-channel request. Jackson writes
 * the snake_case names and, through @JsonAlias, also reads the camelCase ones.
 */
package com.dratelor.mix.open.api.bo.video;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dratelor.mix.open.api.bo.device.BaseDeviceChannelBo;
import com.dratelor.mix.open.api.util.StringContains;

import javax.validation.constraints.NotBlank;

import lombok.Data;

import org.hibernate.validator.constraints.Length;

@Data
public class BaseVideoBo extends BaseDeviceChannelBo {

    @JsonProperty("protocol")
    @JsonAlias(value = "protocol")
    @NotBlank(message = "{protocol.null}")
    @Length(max = 10, message = "{protocol.length}")
    @StringContains(limitValues = {"jvmp", "https_flv", "rtmp", "https_hls", "rtsp", "wss", "hls", "wss_flv"}, message = "The protocol is not supported")
    private String protocol;

    @JsonProperty("client_ip")
    @JsonAlias(value = "clientIp")
    private String clientIp;

    @JsonProperty("stream_uuid")
    @JsonAlias(value = "streamUuid")
    private String streamUuid;

}
