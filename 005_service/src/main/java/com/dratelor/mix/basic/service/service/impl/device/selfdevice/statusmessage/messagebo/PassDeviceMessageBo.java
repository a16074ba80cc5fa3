package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import java.io.Serializable;

import lombok.Data;

/**
 * 设备状态消息; data.param holds the JSON that the processors parse into the other message Bos.
 */
@Data
public class PassDeviceMessageBo implements Serializable {
	private String message_id;
	private String message_source;
	private String message_type;
	private MessageData data;

	@Data
	public static class MessageData implements Serializable {
		private String method;
		private String code;
		private String param;
	}
}
