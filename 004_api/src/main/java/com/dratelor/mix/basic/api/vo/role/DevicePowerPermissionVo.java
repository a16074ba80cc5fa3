/*
 * Wraps the list of device power permission entries for a role.
 */
package com.dratelor.mix.basic.api.vo.role;

import java.util.List;

import lombok.Data;

@Data
public class DevicePowerPermissionVo {
    private List<DevicePowerPermissionDevicePowerPermissionVo> devicePowerPermissionList;
}
