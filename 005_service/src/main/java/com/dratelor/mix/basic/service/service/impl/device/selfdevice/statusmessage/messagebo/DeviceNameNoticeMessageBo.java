/*
 * Holds a device id and its name, with Lombok-generated accessors.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import lombok.Data;

@Data
public class DeviceNameNoticeMessageBo {

	/**
	 * 设备唯一标识
	 */
	private String device_id;

	/**
	 * 设备名称
	 */
	private String device_name;

}
