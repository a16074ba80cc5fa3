/*
 * Wraps a device event message: id, source, type and alarm time, with the event details in the
 * nested data object.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import lombok.Data;

import java.io.Serializable;

//设备事件离线消息
@Data
public class DeviceEventLogoutMessageVo implements Serializable {
	private String message_id;
	private String message_source;
	private String message_type;
	private String alarmTime;
	private DeviceEventLogoutMessageData data;

}
