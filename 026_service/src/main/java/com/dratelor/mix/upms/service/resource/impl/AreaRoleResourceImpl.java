/*
 * Serves area-permission queries for roles and users: area lists and pages, area trees with
 * devices or channels, and flattened channel or device lists, each delegated to AreaRoleService
 * and wrapped in Result.success. Several endpoints force the isChannel flag on the request before
 * delegating, which lets one service method produce either the device view or the channel view. A
 * blank sipServerId or an empty area id set ends the call early with an empty success instead of
 * querying.
 */
package com.dratelor.mix.upms.service.resource.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.dratelor.mix.common.core.aop.annotation.BacktrackLogAnn;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.common.web.BaseController;
import com.dratelor.mix.upms.api.bo.area.AreaTypeBo;
import com.dratelor.mix.upms.api.bo.area.RoleAreaBo;
import com.dratelor.mix.upms.api.bo.area.SearchAreaBo;
import com.dratelor.mix.upms.api.bo.area.ThirdAreaBo;
import com.dratelor.mix.upms.api.bo.area.UserAreaBo;
import com.dratelor.mix.upms.api.bo.device.DeviceChannelTreeBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.resource.AreaRoleResource;
import com.dratelor.mix.upms.service.model.Area;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.model.AreaDevice;
import com.dratelor.mix.upms.service.service.AreaRoleService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.validation.Valid;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class AreaRoleResourceImpl extends BaseController implements AreaRoleResource {

    private static final Logger log = LoggerFactory.getLogger(AreaRoleResourceImpl.class);
    @Autowired
    private AreaRoleService areaRoleService;

    /**
     * <br>Description: 角色下的所有区域</br>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result roleArea(String id) {
        return Result.success(areaRoleService.getAreaByRole(id, null));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result areaPage(SearchAreaBo searchBo) {
        return Result.success(areaRoleService.getPage(searchBo));
    }

    /**
     * <br>Description: 角色下的区域、通道和设备</br>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result roleAreaAndChannel(DeviceTreeBo deviceChannelTreeBo) {

        return Result.success(areaRoleService.listRoleAreaChannelAndDevice(deviceChannelTreeBo));
    }

    /**
     * <br>Description: 角色下的区域树</br>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result roleAreaTree(AreaTypeBo areaTypeBo) {
        // Both branches call the same method, so a null areaTypeBo reaches the service as null and
        // the service handles the untyped case.
        if (areaTypeBo != null) {
            return Result.success(areaRoleService.getAreaByRoleTree(areaTypeBo));
        } else {
            return Result.success(areaRoleService.getAreaByRoleTree(null));
        }
    }


    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result cascadeListTree(@Valid ThirdAreaBo thirdAreaBo, BindingResult bindingResult) {

        // A blank SIP server id returns success with no data instead of querying. The
        // BindingResult is not inspected here.
        if (StringUtils.isBlank(thirdAreaBo.getSipServerId())) {
            return Result.success();
        }

        return Result.success(areaRoleService.cascadeListTree(thirdAreaBo.getSipServerId()));
    }

    @Override
    public Result thirdListTree(@Valid ThirdAreaBo thirdAreaBo, BindingResult bindingResult) {
        // As in cascadeListTree, a blank SIP server id yields an empty success before any lookup.
        if (StringUtils.isBlank(thirdAreaBo.getSipServerId())) {
            return Result.success();
        }
        return Result.success(areaRoleService.thirdListTree(thirdAreaBo.getSipServerId()));
    }

    /**
     * <pre>Description: 设备树</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result manageDeviceTree(DeviceTreeBo deviceTreeBo) {
        // A missing body is replaced by an empty DeviceTreeBo so that the isChannel flag can still
        // be set on it.
        if (deviceTreeBo == null) {
            deviceTreeBo = new DeviceTreeBo();
        }
        // false selects devices from the shared getDeviceAndChannelWithManageTree method;
        // manageChannelTree sets true to get channels.
        deviceTreeBo.setIsChannel(false);

        DeviceChannelTreeBo deviceChannelTreeBo = new DeviceChannelTreeBo();
        // Hutool BeanUtil copies the matching properties, including the isChannel flag just set,
        // into the DeviceChannelTreeBo type that the service takes.
        BeanUtil.copyProperties(deviceTreeBo, deviceChannelTreeBo);
        return Result.success(areaRoleService.getDeviceAndChannelWithManageTree(deviceChannelTreeBo));
    }

    /**
     * <pre>Description: 通道树</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result manageChannelTree(DeviceChannelTreeBo deviceChannelTreeBo) {
        if (deviceChannelTreeBo == null) {
            deviceChannelTreeBo = new DeviceChannelTreeBo();
        }
        deviceChannelTreeBo.setIsChannel(true);
        return Result.success(areaRoleService.getDeviceAndChannelWithManageTree(deviceChannelTreeBo));
    }

    /**
     * <pre>Description: 带通道的区域树</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result roleAreaTreeAndChannel(DeviceTreeBo deviceChannelTreeBo) {
        // There is no null check here, unlike the manage-tree methods, so a null body throws. true
        // makes the shared service method attach channels to the areas.
        deviceChannelTreeBo.setIsChannel(true);
        return Result.success(areaRoleService.getRoleAreaTreeAndDeviceOrChannel(deviceChannelTreeBo));
    }

    /**
     * <pre>Description: 带设备的区域树</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result roleAreaTreeAndDevice(DeviceTreeBo deviceChannelTreeBo) {
        // false makes the same service method used by roleAreaTreeAndChannel attach devices
        // instead of channels.
        deviceChannelTreeBo.setIsChannel(false);
        return Result.success(areaRoleService.getRoleAreaTreeAndDeviceOrChannel(deviceChannelTreeBo));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result getRoleArea(UserAreaBo userAreaBo, BindingResult bindingResult) {
        String userId = userAreaBo.getUserId();
        // Falls back to the logged-in user when the request names no user.
        if (StringUtils.isBlank(userId)) {
            userId = CurrentUserUtil.currentUserId();
        }
        Set<String> areaIds = areaRoleService.getRoleAreaIds(userId);
        // Returns early for a user with no areas, so the IN query below never runs with an empty
        // id set.
        if (CollectionUtils.isEmpty(areaIds)) {
            return Result.success();
        }
        // Loads the full Area rows whose ids are in the user's permitted set.
        return Result.success(areaRoleService.list(new QueryWrapper<Area>().in("id", areaIds)));
    }

    /**
     * <pre>Description: 子区域id列表</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result getChildrenAreaIds(String id) {
        List<String> idList = areaRoleService.getChildrenAreaIds(id);
        return Result.success(idList);
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result<Set<String>> getRoleAreaIds(RoleAreaBo roleAreaBo) {
        return Result.success(areaRoleService.getRoleAreaIds(roleAreaBo.getUserId(), roleAreaBo.getAreaId()));
    }

    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result<List<String>> getAreaIdsByUserId(String userId) {
        List<String> strings = areaRoleService.listAreaIdsByUserId(userId);
        return Result.success(strings);
    }

    /**
     * <pre>Description: 只查通道权限</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result listAreaChannelWithMange(DeviceChannelTreeBo deviceChannelTreeBo) {
        // Forcing true makes the service fill each returned Area's channel list, which is then
        // flattened.
        deviceChannelTreeBo.setIsChannel(true);
        List<Area> areaList = areaRoleService.listAreaChannelOrDeviceWithMange(deviceChannelTreeBo);
        List<AreaChannel> areaChannelList = new ArrayList<>();
        // Concatenates the channel lists of all returned areas into one flat list, in area order.
        areaList.forEach(area -> areaChannelList.addAll(area.getAreaChannels()));
        return Result.success(areaChannelList);
    }

    /**
     * <pre>Description: 只查设备权限</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result listDeviceWithMange(DeviceChannelTreeBo deviceChannelTreeBo) {
        // Forcing false makes the service fill each Area's device list instead of its channel
        // list.
        deviceChannelTreeBo.setIsChannel(false);
        List<Area> areaList = areaRoleService.listAreaChannelOrDeviceWithMange(deviceChannelTreeBo);
        List<AreaDevice> areaDeviceList = new ArrayList<>();
        // Concatenates the device lists of all returned areas into one flat list, in area order.
        areaList.forEach(area -> areaDeviceList.addAll(area.getAreaDevices()));
        return Result.success(areaDeviceList);
    }

    /**
     * <pre>Description: 查询区域和通道、设备的权限</pre>
     */
    @Override
    @BacktrackLogAnn(type = "select", resourceName = "mix-upms")
    public Result listAreaChannelOrDeviceWithMange(DeviceChannelTreeBo deviceChannelTreeBo) {
        // isChannel is left as the caller sent it, so the caller chooses between channel and
        // device data and receives the areas themselves.
        List<Area> areaList = areaRoleService.listAreaChannelOrDeviceWithMange(deviceChannelTreeBo);
        return Result.success(areaList);
    }
}
