/*
 * Holds an sn with its serialNumber and cloudIdentity; Lombok's @Data generates accessors.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

@Data
public class QuerySnByConnectCodeVo {

    private String sn;

    private Integer serialNumber;

    private String cloudIdentity;
}
