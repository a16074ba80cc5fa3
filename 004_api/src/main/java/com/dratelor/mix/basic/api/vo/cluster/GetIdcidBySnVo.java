/*
 * Serializable pairing of a device serial number with an Idcid value; Lombok generates its
 * accessors.
 */
package com.dratelor.mix.basic.api.vo.cluster;

import java.io.Serializable;

import lombok.Data;

@Data
public class GetIdcidBySnVo implements Serializable {
    private String deviceSn;
    private String Idcid;
}
