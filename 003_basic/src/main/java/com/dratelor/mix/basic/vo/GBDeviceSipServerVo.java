/*
 * Carries a SIP server's id, domain, public and LAN address and port. Jackson binds each
 * snake_case JSON key to a camelCase field on both read and write. Lombok adds per-field getters,
 * toString and field-wise equals and hashCode, while the setters are written by hand.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public class GBDeviceSipServerVo {
    @Getter
    @JsonProperty("sip_server_id")
    private String sipServerId;
    @Getter
    @JsonProperty("sip_server_domain")
    private String sipServerDomain;
    @Getter
    @JsonProperty("sip_server_ip")
    private String sipServerIp;
    /**
     * The port is kept as a String, so binding checks neither its format nor its range.
     */
    @Getter
    @JsonProperty("sip_server_port")
    private String sipServerPort;
    /**
     * The JSON key sip_server_lan_ip fills this field, so the LAN address appears as
     * sipInnerServerIp in Java.
     */
    @Getter
    @JsonProperty("sip_server_lan_ip")
    private String sipInnerServerIp;

    @JsonProperty("sip_server_id")
    public void setSipServerId(String sipServerId) {
        this.sipServerId = sipServerId;
    }

    @JsonProperty("sip_server_domain")
    public void setSipServerDomain(String sipServerDomain) {
        this.sipServerDomain = sipServerDomain;
    }

    @JsonProperty("sip_server_ip")
    public void setSipServerIp(String sipServerIp) {
        this.sipServerIp = sipServerIp;
    }

    @JsonProperty("sip_server_port")
    public void setSipServerPort(String sipServerPort) {
        this.sipServerPort = sipServerPort;
    }

    @JsonProperty("sip_server_lan_ip")
    public void setSipInnerServerIp(String sipInnerServerIp) {
        this.sipInnerServerIp = sipInnerServerIp;
    }
}
