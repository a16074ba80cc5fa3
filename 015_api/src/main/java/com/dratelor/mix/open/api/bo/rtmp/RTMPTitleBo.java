/*
 * Validated payload carrying a push stream title, which must be non-blank and at most 50
 * characters.
 */
package com.dratelor.mix.open.api.bo.rtmp;

import javax.validation.constraints.NotBlank;

import org.hibernate.validator.constraints.Length;

import lombok.Data;

/**
 * @description RTMP推流标题BO
 */
@Data
public class RTMPTitleBo {

	@NotBlank(message = "推流名称不能为空")
	@Length(max=50,message = "推流名称长度最大50位")
	private String liveTitle;
}
