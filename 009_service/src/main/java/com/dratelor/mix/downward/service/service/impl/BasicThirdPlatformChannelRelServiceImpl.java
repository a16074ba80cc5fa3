/*
 * Keeps third-platform channel relation rows of one SIP server in step with incoming channel data,
 * and pushes the changes to the linked devices through DeviceService under its own adding-method
 * constant. Compared with the cascade channel service, it also carries the channel ability.
 * updateChannelRel merges gbName, onlineStatus and ability onto the stored rows, saves them, and
 * then sends one device update per row built from the merged values. deleteByGbCodeAndSipServerId
 * deletes the linked devices and then the relation rows. It returns false when nothing matches or
 * when any step throws.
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
import com.dratelor.mix.downward.service.mapper.thirdPlatfom.BasicThirdPlatformChannelRelMapper;
import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 3800通道关联服务类
 */
@Service
public class BasicThirdPlatformChannelRelServiceImpl extends ServiceImpl<BasicThirdPlatformChannelRelMapper, BasicThirdPlatformChannelRel> implements BasicThirdPlatformChannelRelService {

    @Autowired
    private DeviceService deviceService;
    @Autowired
    private BasicThirdPlatformChannelRelMapper relMapper;

    @Override
    public List<BasicThirdPlatformChannelRel> queryAddChannel(String sipServerId) {
        return relMapper.queryAddChannel(sipServerId);
    }

    @Override
    public List<BasicThirdPlatformChannelRel> queryUpdateChannel(String sipServerId) {
        return relMapper.queryUpdateChannel(sipServerId);
    }

    @Override
    public Boolean updateChannelRel(Set<BasicThirdPlatformChannelRel> channelRel, String sipServerId) {
        // Keyed by gbCode. A repeated gbCode in the input makes Collectors.toMap throw
        // IllegalStateException before any query runs.
        Map<String, BasicThirdPlatformChannelRel> channelRelMap = channelRel.stream().collect(Collectors.toMap(BasicThirdPlatformChannelRel::getGbCode, o -> o));
        LambdaQueryWrapper<BasicThirdPlatformChannelRel> lambds = Wrappers.lambdaQuery(BasicThirdPlatformChannelRel.class)
                .eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId)
                .in(BasicThirdPlatformChannelRel::getGbCode, channelRelMap.keySet());
        // The filter ensures each loaded row's gbCode is a key of channelRelMap, so the lookups
        // below never return null. Input codes with no stored row for this SIP server are ignored.
        List<BasicThirdPlatformChannelRel> relList = list(lambds);

        if (CollectionUtil.isEmpty(relList)) {
            return false;
        }

        // Merges in place. Blank strings and a null status leave the stored values: a stored
        // ability "x" with incoming "" stays "x", while an incoming "y" replaces it.
        relList.stream().map(rel -> {
            String gbName = channelRelMap.get(rel.getGbCode()).getGbName();
            if (StringUtils.isNotBlank(gbName)) {
                rel.setGbName(gbName);
            }
            Integer onlineStatus = channelRelMap.get(rel.getGbCode()).getOnlineStatus();
            if (onlineStatus != null) {
                rel.setOnlineStatus(onlineStatus);
            }
            String ability = channelRelMap.get(rel.getGbCode()).getAbility();
            if (StringUtils.isNotBlank(ability)) {
                rel.setAbility(ability);
            }
            return rel;
        }).collect(Collectors.toList());
        updateBatchById(relList);

        relList.stream().forEach(rel -> {
            BasicDeviceBo device = new BasicDeviceBo();
            List<BasicDeviceVideoChannelBo> videoChannelBos = new ArrayList<>();
            BasicDeviceVideoChannelBo channel = new BasicDeviceVideoChannelBo();

            // Name and status go to both device and channel, but ability goes only to the channel.
            device.setAddingMethod(ProtocolAddMethodEnum.IVS3800.getAddMethod());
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
            String ability = rel.getAbility();
            if (StringUtils.isNotBlank(ability)) {
                channel.setDeviceAbility(ability);
            }
            // Ids come from the stored relation row, not the input, so the input only needs a
            // gbCode plus the fields to change.
            device.setId(rel.getDeviceId());

            channel.setId(rel.getChannelId());
            channel.setSerialNumber(0);
            videoChannelBos.add(channel);
            device.setBasicDeviceVideoChannelBos(videoChannelBos);
            // Called once per matched row; exceptions are not caught here and propagate to the
            // caller.
            deviceService.updateDevice(device);
        });
        return true;
    }

    @Override
    public Boolean deleteByGbCodeAndSipServerId(Set<String> gbCodes, String sipServerId) {
        LambdaQueryWrapper<BasicThirdPlatformChannelRel> lambda = Wrappers.lambdaQuery(BasicThirdPlatformChannelRel.class)
                .eq(BasicThirdPlatformChannelRel::getSipServerId, sipServerId)
                .in(BasicThirdPlatformChannelRel::getGbCode, gbCodes);
        List<BasicThirdPlatformChannelRel> channelRels = list(lambda);
        // No stored relation for these codes means nothing is deleted and false is returned.
        if (CollectionUtil.isEmpty(channelRels)) {
            return false;
        }
        try {
            // Device ids go into a set so that a deviceId shared by several rows is sent once.
            // Devices are deleted before the relation rows, and any exception is turned into false
            // without logging.
            Set<String> deviceIds = channelRels.stream().map(BasicThirdPlatformChannelRel::getDeviceId).collect(Collectors.toSet());
            BasicDeviceDeleteBo deviceDeleteBo = new BasicDeviceDeleteBo();
            deviceDeleteBo.setIds(new ArrayList<>(deviceIds));
            deviceService.deleteDevice(deviceDeleteBo);
            Set<String> channelRelIds = channelRels.stream().map(BasicThirdPlatformChannelRel::getId).collect(Collectors.toSet());
            removeByIds(channelRelIds);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
