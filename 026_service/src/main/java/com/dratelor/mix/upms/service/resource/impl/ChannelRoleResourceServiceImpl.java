/*
 * Exposes channel-permission endpoints: channels under a role, a paged channel detail list, the
 * permissions of a single channel for the current user, and a batch permission check. Each
 * endpoint delegates to ChannelRoleService.
 */
package com.dratelor.mix.upms.service.resource.impl;

import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.upms.api.bo.device.ChannelIdListBo;
import com.dratelor.mix.upms.api.bo.device.ChannelIdsBo;
import com.dratelor.mix.upms.api.bo.device.ChannelSearchBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.bo.device.FindPowderListBo;
import com.dratelor.mix.upms.api.resource.ChannelRoleResourceService;
import com.dratelor.mix.upms.service.service.ChannelRoleService;

import java.util.Arrays;
import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ChannelRoleResourceServiceImpl extends BaseController implements ChannelRoleResourceService {

	@Autowired
	private ChannelRoleService channelRoleService;

	/**
	 * 查询角色下的通道
	 */
	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-upms")
	public Result queryChannelByRole(@RequestBody ChannelSearchBo channelSearchBo) {
		return Result.success(channelRoleService.listChannelInfoList(channelSearchBo));
	}

	/**
	 * <br>Description: 通道分页展示</br>
	 */
	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-upms")
	public Result channelDetailPage(DeviceTreeBo deviceChannelTreeBo) {
		return Result.success(channelRoleService.selectChannelPage(deviceChannelTreeBo));
	}

	/**
	 * <br>Description: 查询单个通道的权限, 按当前用户判断</br>
	 */
	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-upms")
	public Result findPowderList(@Valid FindPowderListBo bo, BindingResult bindingResult) {
		// Wraps the single channel id in a one-element list, so the batch listChannelPermissions
		// method also serves a one-channel lookup. The user id comes from the current request
		// context, not from the body.
		List<String> channelIds = Arrays.asList(bo.getChannelId());
		ChannelIdsBo channelIdsBo = new ChannelIdsBo();
		channelIdsBo.setUserId(CurrentUserUtil.currentUserId());
		channelIdsBo.setChannelIds(channelIds);
		return Result.success(channelRoleService.listChannelPermissions(channelIdsBo));
	}

	/**
	 * <br>Description: 批量校验权限</br>
	 */
	@Override
	@BacktrackLogAnn(type = "select", resourceName = "mix-upms")
	public Result checkPermission(@Valid ChannelIdListBo idList, BindingResult bindingResult) {
		// The service's Result is returned as it comes rather than wrapped, so the service itself
		// decides between success and error.
		return channelRoleService.checkPermission(idList);
	}
}
