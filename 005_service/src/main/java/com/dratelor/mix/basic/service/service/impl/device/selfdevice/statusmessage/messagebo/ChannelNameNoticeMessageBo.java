/*
 * Holds a device id and its video channels, each a channel number with a name, as a notice message
 * body.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import lombok.Data;

import java.util.List;

/**
 * 通知类消息
 */
@Data
public class ChannelNameNoticeMessageBo {

	private String device_id;
	private List<VideoChannel> video_channel;

	/**
	 * Lombok generates getters, setters, equals and hashCode for each channel entry.
	 */
	@Data
	public static class VideoChannel{
		private Integer channel_id;
		private String channel_name;
	}
}
