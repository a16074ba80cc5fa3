/*
 * Bean pairing a string array of devices with an access protocol bound from a snake-case JSON key.
 */
package com.dratelor.mix.basic.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class DeleteDeviceIdsBo {

    private String[] devices;

    @JsonProperty("access_protocol")
    private String accessProtocol;

}
