/*
 * Validated payload that names an RTMP push stream by a letters-and-digits id of at most 16
 * characters and picks a URL type. Messages come from the braced keys through message
 * interpolation.
 */
package com.dratelor.mix.open.api.bo.rtmp;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;

import lombok.Data;

/**
 * @description RTMP推流信息BO
 */
@Data
public class RTMPStreamInfoBo {

	/**
	 * 视频推流id
	 */
	@NotBlank(message = "{RTMPStreamInfoBo.liveId.NotBlank}")
	@Length(max = 16, message = "{RTMPStreamInfoBo.liveId.Length}")
	@Pattern(regexp = "^[a-z0-9A-Z]+$", message = "{RTMPStreamInfoBo.liveId.Pattern}")
	private String liveId;

	/**
	 * Only 1 or 2 pass; as a primitive int, an omitted value stays 0 and fails the minimum of 1.
	 */
	@NotNull(message = "{rtmp.url}")
	@Min(value = 1, message = "{rtmp.url.type.min}")
	@Max(value = 2, message = "{rtmp.url.type.max}")
	private int urlType;
}
