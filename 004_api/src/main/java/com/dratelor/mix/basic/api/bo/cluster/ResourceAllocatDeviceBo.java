/*
 * Serializable carrier pairing an idcId with one device's serial number, device ID and integer
 * adding method, with no validation rules.
 */
package com.dratelor.mix.basic.api.bo.cluster;

import java.io.Serializable;

import lombok.Data;

@Data
public class ResourceAllocatDeviceBo implements Serializable {

    private String idcId;

    private String deviceSn;

    private String deviceId;

    private Integer addingMethod;

}
