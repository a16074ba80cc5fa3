/*
 * Keeps the cascade channel relation rows of one SIP server in step with incoming channel data,
 * and mirrors the changes onto the linked devices and channels through DeviceService. The add and
 * update listings are passed straight to the mapper's own queries. updateChannelRel first writes
 * the merged name and status onto the stored relation rows. It then builds one device update per
 * row from the saved values, so the device side receives the merged result rather than the raw
 * input. deleteByGbCodeAndSipServerId removes the linked devices before the relation rows that
 * point at them.
 */
package com.dratelor.mix.downward.service.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceDeleteBo;
import com.dratelor.mix.basic.api.bo.device.BasicDeviceVideoChannelBo;
import com.dratelor.mix.basic.service.service.DeviceService;
import com.dratelor.mix.common.core.constant.ProtocolAddMethodEnum;
import com.dratelor.mix.downward.service.mapper.cascade.BasicGbdownwardCascadeChannelRelMapper;
import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 级联通道关联服务类
 */
@Service
public class BasicGbdownwardCascadeChannelRelServiceImpl extends ServiceImpl<BasicGbdownwardCascadeChannelRelMapper, BasicGbdownwardCascadeChannelRel> implements BasicGbdownwardCascadeChannelRelService {

    @Autowired
    private DeviceService deviceService;
    @Autowired
    private BasicGbdownwardCascadeChannelRelMapper relMapper;

    /**
     * The mapper query for this SIP server decides which rows count as to be added; nothing is
     * filtered here.
     */
    @Override
    public List<BasicGbdownwardCascadeChannelRel> queryAddChannel(String sipServerId) {
        return relMapper.queryAddChannel(sipServerId);
    }

    @Override
    public List<BasicGbdownwardCascadeChannelRel> queryUpdateChannel(String sipServerId) {
        return relMapper.queryUpdateChannel(sipServerId);
    }

    @Override
    public Boolean updateChannelRel(Set<BasicGbdownwardCascadeChannelRel> channelRel, String sipServerId) {
        // Indexes the incoming relations by gbCode. Collectors.toMap throws IllegalStateException
        // if two incoming entries share a gbCode, so callers must pass one entry per code.
        Map<String, BasicGbdownwardCascadeChannelRel> channelRelMap = channelRel.stream().collect(Collectors.toMap(BasicGbdownwardCascadeChannelRel::getGbCode, o -> o));
        LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel> lambds = Wrappers.lambdaQuery(BasicGbdownwardCascadeChannelRel.class)
                .eq(BasicGbdownwardCascadeChannelRel::getSipServerId, sipServerId)
                .in(BasicGbdownwardCascadeChannelRel::getGbCode, channelRelMap.keySet());
        // Only stored rows of this SIP server whose gbCode was sent are loaded, so every later
        // channelRelMap lookup finds its entry. Codes with no stored row are skipped, and if none
        // match the method returns false without touching any device.
        List<BasicGbdownwardCascadeChannelRel> relList = list(lambds);

        if (CollectionUtil.isEmpty(relList)) {
            return false;
        }

        // Merges in place: the mapped list is discarded and the rows in relList are changed
        // directly. A blank gbName or a null onlineStatus keeps the stored value, e.g. stored
        // {Gate, 0} with incoming {"", 1} becomes {Gate, 1}.
        relList.stream().map(rel -> {
            String gbName = channelRelMap.get(rel.getGbCode()).getGbName();
            if (StringUtils.isNotBlank(gbName)) {
                rel.setGbName(gbName);
            }
            Integer onlineStatus = channelRelMap.get(rel.getGbCode()).getOnlineStatus();
            if (onlineStatus != null) {
                rel.setOnlineStatus(onlineStatus);
            }
            return rel;
        }).collect(Collectors.toList());
        updateBatchById(relList);

        // Runs after the batch update and reads the merged row, so in the example above the device
        // is sent name Gate and status 1. Each row yields one device update that carries exactly
        // one channel, keyed by the row's deviceId and channelId. Exceptions from updateDevice are
        // not caught here.
        relList.stream().forEach(rel -> {
            BasicDeviceBo device = new BasicDeviceBo();
            List<BasicDeviceVideoChannelBo> videoChannelBos = new ArrayList<>();
            BasicDeviceVideoChannelBo channel = new BasicDeviceVideoChannelBo();

            device.setAddingMethod(ProtocolAddMethodEnum.CASCADE.getAddMethod());
            String gbName = rel.getGbName();
            if (StringUtils.isNotBlank(gbName)) {
                device.setName(gbName);
                channel.setName(gbName);
            }
            Integer onlineStatus = rel.getOnlineStatus();
            if (onlineStatus != null) {
                device.setDeviceStatus(onlineStatus);
                channel.setChannelStatus(onlineStatus);
            }

            device.setId(rel.getDeviceId());

            channel.setId(rel.getChannelId());
            channel.setSerialNumber(0);
            videoChannelBos.add(channel);
            device.setBasicDeviceVideoChannelBos(videoChannelBos);
            deviceService.updateDevice(device);

        });
        return true;
    }

    @Override
    public Boolean deleteByGbCodeAndSipServerId(Set<String> gbCodes, String sipServerId) {
        LambdaQueryWrapper<BasicGbdownwardCascadeChannelRel> lambda = Wrappers.lambdaQuery(BasicGbdownwardCascadeChannelRel.class)
                .eq(BasicGbdownwardCascadeChannelRel::getSipServerId, sipServerId)
                .in(BasicGbdownwardCascadeChannelRel::getGbCode, gbCodes);
        List<BasicGbdownwardCascadeChannelRel> channelRels = list(lambda);
        if (CollectionUtil.isEmpty(channelRels)) {
            return false;
        }
        // Devices are deleted first, then the relation rows. Device ids are gathered in a set so
        // that a deviceId shared by several rows is sent once. Any exception ends the method with
        // false and is not logged.
        try {
            Set<String> deviceIds = channelRels.stream().map(BasicGbdownwardCascadeChannelRel::getDeviceId).collect(Collectors.toSet());
            BasicDeviceDeleteBo deviceDeleteBo = new BasicDeviceDeleteBo();
            deviceDeleteBo.setIds(new ArrayList<>(deviceIds));
            deviceService.deleteDevice(deviceDeleteBo);
            Set<String> channelRelIds = channelRels.stream().map(BasicGbdownwardCascadeChannelRel::getId).collect(Collectors.toSet());
            removeByIds(channelRelIds);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
