/*
 * Data holder pairing a string sn with an integer serialNumber.
 */
package com.dratelor.mix.open.api.vo;

import lombok.Data;

@Data
public class QuerySnByRealSnVo {

    private String sn;

    private Integer serialNumber;
}
