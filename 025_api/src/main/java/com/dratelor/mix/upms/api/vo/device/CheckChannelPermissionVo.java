/*
 * Carries a message and the IDs of channels holding a permission.
 */
package com.dratelor.mix.upms.api.vo.device;

import lombok.Data;

import java.util.List;

/**
 * Lombok generates accessors, equals, hashCode and toString.
 */
@Data
public class CheckChannelPermissionVo {
	/**
	 * 信息
	 */
	private String message;

	/**
	 * 具有指定权限的通道ID列表
	 */
	private List<String> channelIdList;
}
