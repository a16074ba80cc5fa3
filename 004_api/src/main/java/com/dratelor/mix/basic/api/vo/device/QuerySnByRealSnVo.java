/*
 * Holds an sn and its serialNumber; Lombok's @Data generates accessors and equals.
 */
package com.dratelor.mix.basic.api.vo.device;

import lombok.Data;

@Data
public class QuerySnByRealSnVo {

    private String sn;

    private Integer serialNumber;
}
