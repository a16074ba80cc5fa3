/*
 * Serializable request carrying one device serial number, which validation rejects when null,
 * empty or whitespace-only.
 */
package com.dratelor.mix.basic.api.bo.cluster;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class GetIdcidBySnBo implements Serializable {
    @NotBlank
    private String deviceSn;
}
