/*
 * Holds a device's login data: identity, type, protocol, network address, manufacturer, alarm
 * counts and per-channel details, all as plain mutable fields.
 */
package com.dratelor.mix.basic.service.service.impl.device.selfdevice.statusmessage.messagebo;

import java.util.List;

import lombok.Data;

@Data
public class DeviceLoginMessageBo {

	/**
	 * 设备唯一标识
	 */
	private String device_id;

	/**
	 * 设备名称
	 */
	private String device_name;

	/**
	 * 设备类型
	 */
	private String device_type;

	/**
	 * 设备功能描述的数组
	 */
	private String[] ability;

	/**
	 * 设备协议版本号
	 */
	private String protocol_version;

	/**
	 * 外网唯一标识
	 */
	private String item_identifier;

	/**
	 * 设备通道数量
	 */
	private Integer channel_cnt;

	/**
	 * 设备的外网ip
	 */
	private String ip;

	/**
	 * 协议监听端口
	 */
	private String port;

	/**
	 * 厂家标识
	 */
	private String manufacture;

	/**
	 * 设备告警
	 */
	private Alarm alarm;

	/**
	 * 通道列表
	 */
	private List<VideoChannel> video_channel;

	/**
	 * Both counts are boxed Integers, so either may be null.
	 */
	@Data
	public static class Alarm{

		/**
		 * 告警输出
		 */
		private Integer alarm_output;

		/**
		 * 告警输入
		 */
		private Integer alarm_input;

	}

	/**
	 * One video_channel entry, pairing a numeric channel_id with a string gb_channel_id.
	 */
	@Data
	public static class VideoChannel{

		/**
		 * 通道唯一id
		 */
		private Integer channel_id;

		/**
		 * 国标编号
		 */
		private String gb_channel_id;

		/**
		 * 通道名称
		 */
		private String channel_name;

		/**
		 * 通道状态
		 */
		private Integer channel_state;

		/**
		 * 通道能力
		 */
		private String[] channel_ability;

		/**
		 * 通道序列号
		 */
		private String real_sn;

	}

}
