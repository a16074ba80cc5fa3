package com.dratelor.mix.upms.api.constant;

/**
 * These are boxed Integers, so compare them with equals, not ==.
 */
public interface ChannelContant {  
	/**
	 * @Description 设备在线
	 */
	Integer DEVICE_STATUS_ONLINE = 1;

	/**
	 * @Description 设备离线
	 */
	Integer DEVICE_STATUS_OFFLINE = 0;

	/**
	 * @Description 通道在线
	 */
	Integer CHANNEL_STATUS_ONLINE = 1;

	/**
	 * @Description 通道离线
	 */
	Integer CHANNEL_STATUS_OFFLINE = 0;
	
	/**
	 * 国业云新增通道方式
	 */
	String ADDING_METHOD_GYY = "5";
}
