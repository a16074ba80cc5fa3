/*
 * Holds the id and name of a logging-out device, with Lombok accessors.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import lombok.Data;

@Data
public class DeviceLogoutMessageBo {

	/**
	 * 设备唯一标识
	 */
	private String device_id;

	/**
	 * 设备名称
	 */
	private String device_name;

}
