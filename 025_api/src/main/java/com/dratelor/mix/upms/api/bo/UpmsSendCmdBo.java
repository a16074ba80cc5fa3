/*
 * Carries a command for one device channel, with its parameters kept as one raw string.
 */
package com.dratelor.mix.upms.api.bo;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class UpmsSendCmdBo {


    /**
     * Written in snake_case; reading also accepts the camelCase alias.
     */
    @JsonProperty("device_sn")
    @JsonAlias({"deviceSn"})
    private String deviceSn;
    @JsonProperty("channel_number")
    @JsonAlias({"channelNumber"})
    private Integer channelNumber;
    private String params;
}
