package com.dratelor.mix.basic.service.feign.paas.bo;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Body of cms update_server_name; BeanUtils fills it from the server Bos.
 */
@Data
public class ServerManageBo {

    @JsonProperty("server_id")
    private String serverId;

    @JsonProperty("server_name")
    private String name;
}
