package com.dratelor.mix.operate.api.vo;

import java.util.Date;

import lombok.Data;

/**
 * Stored licence (copied from OperationLicense) plus what decryption yields.
 */
@Data
public class OperationLicensesVo {

	private String licenseName;

	private String licenseJson;

	//上传的证书原文
	private String licenseInfo;

	private Date createTime;

	private String createTimeStr;

	//有效期与MAC均校验通过
	private Boolean invalid;

	private LicenseInfoVo licenseInfoVo;
}
