/*
 * Single-field input holding a real SN, with Lombok @Data generating its accessors.
 */
package com.dratelor.mix.open.api.bo;

import lombok.Data;

@Data
public class QuerySnByRealSnBo {
    /**
     * 实际sn
     */
    private String realSn;

}
