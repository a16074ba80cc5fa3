/*
 * Recording types (normal as 2, alarm as 3), each with a lowercase title and a description;
 * getValue(String) maps a title back to its number.
 */
package com.dratelor.mix.video.api.constant;

/**
 * 录像类型常量枚举
 */
public enum RecordTypeEnum {

	normal(2,"normal","正常录像"), alarm(3,"alarm","报警录像");

	private Integer value;
	private String title;
	private String desc;

	/**
	 * Scans every constant and compares titles with equals; e.g. "alarm" returns 3, while an
	 * unknown or null title returns null, which fails if unboxed to int.
	 */
	public static Integer getValue(String title) {
		RecordTypeEnum[] enums = values();
		for (RecordTypeEnum recordTypeEnum : enums) {
			if(recordTypeEnum.getTitle().equals(title)){
				return recordTypeEnum.getValue();
			}
		}
		return null;
	}

	public Integer getValue() {
		return value;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	RecordTypeEnum(Integer value, String title, String desc) {
		this.value = value;
		this.title = title;
		this.desc = desc;
	}

	RecordTypeEnum() {
	}
}
