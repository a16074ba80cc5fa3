package com.dratelor.mix.open.api.bo.rtmp;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.Length;

import lombok.Data;

/**
 * @description RTMP直播BO
 */
@Data
public class RTMPStreamIdBo {

	/**
	 * 视频推流id
	 */
	@NotBlank(message = "{liveId.mes}")
	@Length(max = 16, message = "{liveId.length}")
	@Pattern(regexp = "^[a-z0-9A-Z]+$", message = "{livdId.pattern}")
	private String liveId;
}
