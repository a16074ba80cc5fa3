/*
 * Result of a device list call, holding its entries under the devices property.
 */
package com.dratelor.mix.basic.vo;

import lombok.Data;

import java.util.List;

/**
 * 设备信息列表接口返回值.
 *
 */
@Data
public class DeviceInfoListVo {
	private List<DeviceInfoVo> devices;
}
