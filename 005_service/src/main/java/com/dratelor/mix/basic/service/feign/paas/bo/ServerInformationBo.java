/*
 * Jackson request body for set_master and set_slave; the annotation pins is_backup to that exact
 * JSON key.
 */
package com.dratelor.mix.basic.service.feign.paas.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class ServerInformationBo {

    private String server_name;

    private String master_addr;

    private String server_id;

    @JsonProperty(value = "is_backup")
    private boolean is_backup;

}
