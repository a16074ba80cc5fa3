/*
 * Builds one page of video channels the user may manage. It queries the permitted areas with their
 * channels through AreaRoleService, filters the channels in memory, and slices the filtered list
 * into the requested page. When the thread has no current user, the user id is taken from the
 * request, and the finally block removes the id on every exit path. listChannelPermissions simply
 * delegates to ChannelRoleService.
 */
package com.dratelor.mix.upms.service.resource.impl;

import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.dratelor.mix.basic.api.constant.DeviceEnum;
import com.dratelor.mix.common.core.support.result.Result;
import com.dratelor.mix.common.core.util.CurrentUserUtil;
import com.dratelor.mix.upms.api.bo.device.ChannelIdsBo;
import com.dratelor.mix.upms.api.bo.device.DeviceChannelTreeBo;
import com.dratelor.mix.upms.api.bo.device.DeviceTreeBo;
import com.dratelor.mix.upms.api.resource.ChannelRoleInnerResourceService;
import com.dratelor.mix.upms.service.model.Area;
import com.dratelor.mix.upms.service.model.AreaChannel;
import com.dratelor.mix.upms.service.service.AreaRoleService;
import com.dratelor.mix.upms.service.service.ChannelRoleService;

import java.util.ArrayList;
import java.util.List;

import javax.validation.Valid;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class ChannelRoleInnerResourceServiceImpl implements ChannelRoleInnerResourceService {

    @Autowired
    private ChannelRoleService channelRoleService;

    @Autowired
    private AreaRoleService areaRoleService;

    /**
     * <br>Description: 通道分页</br>
     */
    @Override
    public Result<Page> channelPage(DeviceTreeBo deviceChannelTreeBo) {
        // Internal callers may have no user in the thread context, so the request's userId is
        // installed for the permission query. The finally block removes the id whether it was set
        // here or was already present.
        if (StringUtils.isBlank(CurrentUserUtil.currentUserId())) {
            CurrentUserUtil.setCurrentUserId(deviceChannelTreeBo.getUserId());
        }
        //分页
        int pageNum = deviceChannelTreeBo.getPageNum();
        int pageSize = deviceChannelTreeBo.getPageSize();
        // The page starts with a total of 0, so every early return reports an empty page.
        Page page = new Page(pageNum, pageSize, 0);

        try {
            //只查通道
            deviceChannelTreeBo.setIsChannel(true);
            //云标识
            deviceChannelTreeBo.setAreaType(DeviceEnum.CLOUD_IDENTITY_SELF.getCode() + "," +
                    DeviceEnum.CLOUD_IDENTITY_CLOUD.getCode() + "," +
                    DeviceEnum.CLOUD_IDENTITY_CASCADE.getCode());

            DeviceChannelTreeBo deviceChannelTree = new DeviceChannelTreeBo();
            // The copy carries deviceClassify, restricted to video devices. The channel-name
            // filter below still reads the original request object.
            BeanUtil.copyProperties(deviceChannelTreeBo, deviceChannelTree);
            deviceChannelTree.setDeviceClassify(DeviceEnum.DEVICE_CLASSIFY_VIDEO.getCode());

            //查询所有
            List<Area> areaList = areaRoleService.listAreaChannelOrDeviceWithMange(deviceChannelTree);
            if (CollectionUtils.isEmpty(areaList)) {
                return Result.success(page);
            }
            List<AreaChannel> areaChannels = new ArrayList<>();

            for (Area area : areaList) {
                // Areas whose cloud identity is the CLOUD code keep their channels only if the
                // cloud type is unset or the HAOWANG code. Areas with any other identity keep all
                // their channels.
                if (area.getCloudIdentity().equals(DeviceEnum.CLOUD_IDENTITY_CLOUD.getCode())) {
                    //云区域只保留未设置云类型或 CLOUD_TYPE_HAOWANG_CLOUD 类型的
                    if (area.getCloudType() == null ||
                            area.getCloudType().equals(DeviceEnum.CLOUD_TYPE_HAOWANG_CLOUD.getCode())) {
                        // With a channel name given, only channels whose name contains it as a
                        // case-sensitive substring are kept. Without one, every channel of the
                        // area is added.
                        if (StringUtils.isNotBlank(deviceChannelTreeBo.getChannelName())) {
                            if (CollectionUtils.isNotEmpty(area.getAreaChannels())) {
                                area.getAreaChannels().forEach(channelInfo -> {
                                    if (channelInfo.getChannelName().contains(deviceChannelTreeBo.getChannelName())) {
                                        areaChannels.add(channelInfo);
                                    }
                                });
                            }
                        } else {
                            areaChannels.addAll(area.getAreaChannels());
                        }
                    }
                } else {
                    if (StringUtils.isNotBlank(deviceChannelTreeBo.getChannelName())) {
                        if (CollectionUtils.isNotEmpty(area.getAreaChannels())) {
                            area.getAreaChannels().forEach(channelInfo -> {
                                if (channelInfo.getChannelName().contains(deviceChannelTreeBo.getChannelName())) {
                                    areaChannels.add(channelInfo);
                                }
                            });
                        }
                    } else {
                        areaChannels.addAll(area.getAreaChannels());
                    }
                }
            }

            if (CollectionUtils.isEmpty(areaChannels)) {
                return Result.success(page);
            }
            // The total is the filtered count before slicing, so the client can compute the number
            // of pages.
            page.setTotal(areaChannels.size());
            // MyBatis-Plus computes offset as (pageNum-1)*pageSize; clamping it to the list size
            // makes a page past the end come out empty instead of throwing.
            int start = Math.min((int) page.offset(), areaChannels.size());
            // For 25 channels and pageSize 10: pageNum 3 gives start 20, and 29 >= 25, so end is
            // 25 (records 20-24). pageNum 2 gives start 10, and 19 < 25, so end is 20.
            int end = start + pageSize - 1 >= areaChannels.size() ? areaChannels.size() : start + pageSize;
            // subList is a view backed by areaChannels, not a separate copy.
            page.setRecords(areaChannels.subList(start, end));
        } finally {
            CurrentUserUtil.removeCurrentUserId();
        }
        return Result.success(page);
    }

    /**
     * <br>Description: 查询通道权限</br>
     */
    @Override
    public Result listChannelPermissions(@Valid ChannelIdsBo channelIdsBo) {
        // Permissions come from the service for the user and channel ids in the validated body.
        return Result.success(channelRoleService.listChannelPermissions(channelIdsBo));
    }
}
