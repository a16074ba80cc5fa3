/*
 * Groups unrelated code and description pairs used as fixed values. Codes repeat across constants,
 * for example 0 and 1, so a code alone does not identify one constant.
 */
package com.dratelor.mix.common.core.constant;

public enum OpenEnum {
	RECORD_STORE_TYPE_CENTRAL("0", "中心存储"),
	RECORD_STORE_TYPE_DEVICE("1", "设备存储"),
	ROOT_PARENT_ID("0", "root-parent"),
	ROOT_AREA_ID("1", "root"),
	OPEN_GET_TOKEN_START_COUNT("1","第一次"),
	USER_SYSTEM_INFO("1","system")
	;

	/**
	 * 代码
	 */
	private String code;

	/**
	 * 描述
	 */
	private String value;

	public String getCode(){
		return code;
	}

	public String getValue(){
		return value;
	}

	OpenEnum(String code,String value){
		this.code = code;
		this.value = value;
	}
}
