/*
 * Lowercase client type codes; as interface fields they are implicitly public static final
 * strings.
 */
package com.dratelor.mix.upms.api.constant;

public interface ClientTypeConstant {
	/**
	 * WEB浏览器
	 */
	String WEB = "web";
	/**
	 * PC客户端
	 */
	String PC = "pc";
	/**
	 * IOS
	 */
	String IOS = "ios";
	/**
	 * ANDROID
	 */
	String ANDROID = "android";
	/**
	 * APP
	 */
	String APP = "app";
}
