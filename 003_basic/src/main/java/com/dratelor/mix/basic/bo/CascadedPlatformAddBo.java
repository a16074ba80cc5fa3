/*
 * Settings for adding a cascaded platform. Jackson binds each field to a snake_case JSON key,
 * while Java code uses the camelCase accessors that Lombok generates.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class CascadedPlatformAddBo {

    @JsonProperty("sip_auth_password")
    private String sipAuthPassword;

    @JsonProperty("platform_ip")
    private String platformIp;

    /**
     * Boxed types here and in enableAuth let an omitted JSON value stay null instead of becoming 0
     * or false.
     */
    @JsonProperty("platform_port")
    private Integer platformPort;

    @JsonProperty("enable_auth")
    private Boolean enableAuth;

    @JsonProperty("platform_type")
    private String platformType;

    @JsonProperty("stream_transport_mode")
    private String streamTransportMode;

    @JsonProperty("platform_owner_ip")
    private String platformOwnerIp;

}
