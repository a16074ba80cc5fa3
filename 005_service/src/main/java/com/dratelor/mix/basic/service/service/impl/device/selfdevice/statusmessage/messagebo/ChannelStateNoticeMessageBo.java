/*
 * Holds a device's id and name with its video channels, each carrying numeric and string ids, a
 * name, a state code and ability labels, as a notice message body.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import lombok.Data;

import java.util.List;

/**
 * 通知类消息
 */
@Data
public class ChannelStateNoticeMessageBo {

	private String device_id;
	private String device_name;
	private List<VideoChannel> video_channel;

	@Data
	public static class VideoChannel{
		private Integer channel_id;
		private String gb_channel_id;
		private String channel_name;
		private Integer channel_state;
		/**
		 * Array of ability labels, so a channel can list several, or none when empty.
		 */
		private String[] channel_ability;
	}
}
