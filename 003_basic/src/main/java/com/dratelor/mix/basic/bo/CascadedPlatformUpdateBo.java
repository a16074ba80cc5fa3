/*
 * Settings that can be changed on an existing cascaded platform, under the same snake_case JSON
 * keys used when adding one.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CascadedPlatformUpdateBo {

    @JsonProperty("sip_auth_password")
    private String sipAuthPassword;

    /**
     * Stays null when the JSON omits enable_auth.
     */
    @JsonProperty("enable_auth")
    private Boolean enableAuth;

    @JsonProperty("stream_transport_mode")
    private String streamTransportMode;
}
