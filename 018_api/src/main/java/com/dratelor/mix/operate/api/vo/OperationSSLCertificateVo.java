/*
 * Path of an SSL certificate, as the operate API carries it.
 */
package com.dratelor.mix.operate.api.vo;

import lombok.Data;

@Data
public class OperationSSLCertificateVo {

	//证书路径
	private String path;
}
