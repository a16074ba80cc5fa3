/*
 * Holds a single menu classification code, stored as the string "1".
 */
package com.dratelor.mix.upms.api.constant;

public interface MenuConstant {

	/**
	 * 默认分类
	 */
	String MENU_CLASSIFY_DEFAULT = "1";
}
