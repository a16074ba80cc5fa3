/*
 * Declares Spring MVC routes for public channel-permission calls: a channel query, detail tree
 * paging, a detail list and a permission check. findPowderList and checkPermission pair @Valid
 * with BindingResult, which must directly follow the validated body so errors are bound there
 * rather than thrown. queryChannelByRole and channelDetailPage take their bodies without
 * validation.
 */
package com.dratelor.mix.upms.api.resource;

import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.upms.api.bo.device.ChannelIdListBo;
import com.dratelor.mix.upms.api.bo.device.ChannelSearchBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.bo.device.FindPowderListBo;

import javax.validation.Valid;

import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Equals UpmsPathConstant.ChannelGroup.CHANNEL_PATH; the leading slash in "/check_permission"
 * still combines to /v3/upms/channel_roles/check_permission.
 */
@RequestMapping("/v3/upms/channel_roles")
public interface ChannelRoleResourceService {
    /**
     * @Description 查询通道
     * @param channelSearchBo
     */
    @PostMapping("query")
    public Result queryChannelByRole(@RequestBody ChannelSearchBo channelSearchBo);

    /**
     * @Description 详情设备树
     * @param deviceTreeBo
     */
    @PostMapping("detail_page")
    public Result channelDetailPage(@RequestBody DeviceTreeBo deviceTreeBo);

    /**
     * @Description 通道详情
     * @param findPowderListBo
     * @param bindingResult
     */
    @PostMapping("find_powder_list")
    public Result findPowderList(@RequestBody @Valid FindPowderListBo findPowderListBo, BindingResult bindingResult);
    
    /**
     * 判断通道权限
     */
	@PostMapping("/check_permission")
	Result checkPermission(@Valid @RequestBody ChannelIdListBo channelIdListBo, BindingResult bindingResult);
}
