/*
 * Declares Spring MVC routes for inner channel-permission calls: a permission lookup by channel
 * IDs, validated with @Valid and no BindingResult, and a paged channel query.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.device.ChannelIdsBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Equals UpmsPathConstant.ChannelGroup.CHANNEL_INNER_PATH; "page" here and "detail_page" in the
 * public interface take the same DeviceTreeBo.
 */
@RequestMapping("v3/inner/upms/channel_roles")
public interface ChannelRoleInnerResourceService {
	/**
	 * @Description 根据通道id查询权限
	 * @param channelIdsBo
	 */
    @PostMapping("list/channel/Permissions")
    public Result listChannelPermissions(@RequestBody @Valid ChannelIdsBo channelIdsBo);

    /**
     * @Description 详情设备树
     * @param deviceTreeBo
     */
    @PostMapping("page")
    public Result channelPage(@RequestBody DeviceTreeBo deviceTreeBo);
}
