/*
 * Result carrying the serial numbers of cascade devices that failed to be added.
 */
package com.dratelor.mix.basic.api.vo.device;

import java.util.List;

import lombok.Data;

/**
 * @Description: 级联设备数据
 */
@Data
public class AddCascadeDeviceVo {

    private List<String> errorCascadeSnList;

}
