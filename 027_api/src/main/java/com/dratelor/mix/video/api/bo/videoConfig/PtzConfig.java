package com.dratelor.mix.video.api.bo.videoConfig;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;

import lombok.Data;

/**
 * 云台配置
 */
@Data
public class PtzConfig {

	/**
	 * 是否展示用户占用信息
	 */
	private boolean showCurrentUser;
	/**
	 * 令牌有效时长
	 */
	@Min(1)
	@Max(10)
	private Integer tokenExpireDuration;
}
