/*
 * Carries the device ids to delete; validation rejects a null or empty list.
 */
package com.dratelor.mix.downward.api.bo;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 设备id集合
 */
@Data
public class BasicDeviceDownwardDeleteBo {

    @NotEmpty
    private List<String> ids;
}
