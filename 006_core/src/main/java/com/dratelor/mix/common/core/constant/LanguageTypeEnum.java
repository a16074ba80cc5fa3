/*
 * Lists the language codes EN and ZH with display titles, and offers linear lookups from a code
 * string to its title or its constant.
 */
package com.dratelor.mix.common.core.constant;

public enum LanguageTypeEnum {

	EN("EN","英文"),
	ZH("ZH","中文");
	/**
	 * 代码
	 */
	private String value;

	/**
	 * 标题
	 */
	private String title;

	public static String getTitle(String value){
		for (LanguageTypeEnum e : LanguageTypeEnum.values()) {
			// Matching is exact and case-sensitive, so en finds nothing, and a null argument never
			// matches.
			if(e.getValue().equals(value)){
				return e.getTitle();
			}
		}
		// An unknown code gives an empty string here but null from getEnum, so callers must check
		// each differently.
		return "";
	}


	public static LanguageTypeEnum getEnum(String value){
		for (LanguageTypeEnum e : LanguageTypeEnum.values()) {
			if(e.getValue().equals(value)){
				return e;
			}
		}
		return null;
	}
	LanguageTypeEnum(String value, String title){
		this.value = value;
		this.title = title;
	}

	LanguageTypeEnum(){
	}

	public String getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}
}
