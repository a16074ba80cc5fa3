/*
 * Update request whose null or empty fields are left out of the JSON, so only the fields that are
 * set get sent.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * Setters return this, as in new UpdateGBDeviceBo().setStreamTransportMode(mode).
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Accessors(chain = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UpdateGBDeviceBo {
    @JsonProperty(value = "sip_auth_password")
    private String sipAuthPassword;
    @JsonProperty(value = "stream_transport_mode")
    private String streamTransportMode;
}
