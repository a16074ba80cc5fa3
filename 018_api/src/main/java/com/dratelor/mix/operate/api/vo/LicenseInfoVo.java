package com.dratelor.mix.operate.api.vo;

import lombok.Data;

@Data
public class LicenseInfoVo {
	//平台licnese名字
	private String platformName;
	//开始时间时间
	private String beginDate;
	//结束时间
	private String endDate;
	//录像存储（数值为通道数，或无限）
	private Integer videoIpcNum = 0;
	//智能布防（数值为通道数，或无限）
	private Integer guardIpcNum = 0;
	//环境（数值为关接入的环境点数量，或无限）
	private Integer environmentIpcNum = 0;
	//云录像（数值为通道数，或无限）
	private Integer cloudIpcNum = 0;
	//版本信息
	private String version;
	//专业版是否接专用平台
	private String openAble;
	//上级级联平台数量
	private Integer upCascadeNum = 0;
	//上级级联通道总数
	private Integer upCascadeChannelNum = 0;
	//下级级联平台数量
	private Integer downCascade = 0;
	//下级级联通道总数
	private Integer downCascadeChannelNum = 0;
	//下下级级联平台数量
	private Integer downCascadeThreeNum = 0;
	//下下级级联通道总数
	private Integer downCascadeThreeChannelNum = 0;
}
