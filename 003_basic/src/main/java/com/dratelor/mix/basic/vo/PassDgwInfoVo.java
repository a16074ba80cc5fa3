/*
 * Holds a GB server's id, IP, port and domain; Jackson also accepts the snake_case aliases when
 * reading JSON.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonAlias;
import lombok.Data;

@Data
public class PassDgwInfoVo {

    @JsonAlias(value = "gbserver_id")
    String gbServerId;

    @JsonAlias(value = "gbserver_ip")
    String gbServerIp;

    @JsonAlias(value = "gbserver_port")
    Integer gbServerPort;

    @JsonAlias(value = "gbserver_domain")
    String gbServerDomain;

}
