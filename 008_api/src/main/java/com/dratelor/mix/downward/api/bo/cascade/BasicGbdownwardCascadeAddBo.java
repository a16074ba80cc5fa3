/*
 * Request body for adding a cascade SIP server, validated with javax.validation before use;
 * identity, address, type, port, domain, area, protocol and the share flag are required.
 */
package com.dratelor.mix.downward.api.bo.cascade;

import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

@Data
@ToString
public class BasicGbdownwardCascadeAddBo {
    @NotBlank
    private String sipServerId;

    @NotBlank
    private String sipServerName;

    @NotBlank
    private String sipServerIp;

    @NotBlank
    private String sipServerType;

    @NotBlank
    @Pattern(regexp = "^[\\d ]*$",message = "端口只能是数字")
    private String sipServerPort;

    @NotBlank
    private String sipServerDomain;

    @NotBlank
    private String areaId;

    @NotBlank
    private String protocol;

    /**
     * Optional, as are the credentials below.
     */
    private Boolean isAuth;

    private String sipServerUsername;

    private String sipServerPassword;

    @NotNull
    private Integer isShareUpPlatform;
}
