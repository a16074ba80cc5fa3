package com.dratelor.mix.common.core.constant;

/**
 * 基础全局配置常量
 *
 */
public class BasicGlobalConfigConstants {

	/**
	 * doc服务URL对应的配置key
	 */
	public static final String DOC_PATH = "doc_path";

}
