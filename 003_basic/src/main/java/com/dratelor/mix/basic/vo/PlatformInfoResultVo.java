/*
 * Carries one platform's id, domain, public and LAN IP and port, with @JsonProperty fixing the
 * snake_case JSON names for reading and writing.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class PlatformInfoResultVo {

    @JsonProperty("platform_id")
    private String platform_id;

    @JsonProperty("platform_domain")
    private String platform_domain;

    @JsonProperty("platform_ip")
    private String platform_ip;

    /**
     * Integer rather than int, so a missing port stays null.
     */
    @JsonProperty("platform_port")
    private Integer platform_port;

    @JsonProperty("platform_lan_ip")
    private String platform_lan_ip;
}
