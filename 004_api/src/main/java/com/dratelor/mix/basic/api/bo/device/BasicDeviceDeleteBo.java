/*
 * Request body holding device ids or sns; a null or empty list fails validation.
 */
package com.dratelor.mix.basic.api.bo.device;

import java.util.List;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 设备id(或sn)集合
 */
@Data
public class BasicDeviceDeleteBo {

    @NotEmpty
    private List<String> ids;
}
