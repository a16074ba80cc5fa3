/*
 * Fixed numeric menu IDs held as strings, so they compare with equals against string IDs.
 */
package com.dratelor.mix.upms.api.constant;

public interface StrangerMenuConstant {

	/**
	 * 租户公共MENUID
	 */
	String MENUID = "1513445710656184322";

	/**
	 * 运维中心服务器下级
	 */
	String OPS_CENTER_MANAGE = "1336272966165532673";
	
	/**
	 * 运维服务器设置
	 */
	String OPS_SERVER_SETTING = "1331795567453507511";
}
