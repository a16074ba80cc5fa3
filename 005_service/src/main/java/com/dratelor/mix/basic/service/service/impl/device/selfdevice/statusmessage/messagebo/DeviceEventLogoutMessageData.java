/*
 * Carries the details of one device event: the device and channel it came from, alarm type,
 * status, time and id, a file path, an expiry time and classification fields. It is the payload
 * nested inside the event message wrapper, and it is Serializable so it can be passed on as a
 * whole.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;

@Data
public class DeviceEventLogoutMessageData implements Serializable {
	private String device_id;
	private String device_name;
	private String channel_id;
	private String channel_type;
	private String channel_name;
	private String alarm_type;
	private String alarm_status;
	private String file_path;
	//报警时间
	private String alarm_time;
	private String alarm_uuid;
	private String expire_time_utc;
	private String classification;
	private String item_identifier;
	/**
	 * fastjson reads and writes this field under the JSON key "extends", which cannot be a Java
	 * field name.
	 */
	@JSONField(name = "extends")
	private String extend;

}
