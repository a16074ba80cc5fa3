/*
 * Lookup request carrying task_id plus protocol, network_type and idc_id strings.
 */
package com.dratelor.mix.video.api.bo.splicing;

import lombok.Data;

@Data
public class SplicingTaskGetBo {

    private String task_id;

    private String protocol;

    private String network_type;

    private String idc_id;

}
