/*
 * Applies online status changes reported by a cascaded third-party platform to its stored channel
 * relations. execute maps each reported device to a relation object carrying only its GB code and
 * status, then hands that set and the platform id to updateChannelRel, whose result it returns.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.service.model.thirdPlatform.BasicThirdPlatformChannelRel;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;

import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Desc cascadeDeviceStatusChanged
 * (设备状态改变)
 */
@Component
@CascadeDeviceChangedMethod(method = "device_status_notice")
public class ThirdCascadeDeviceStatusChangedHandler implements ThirdCascadeDeviceChangedStrategy {

    private static final Logger log = LoggerFactory.getLogger(ThirdCascadeDeviceStatusChangedHandler.class);

    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;

    /**
     * Returns false only when the device list is null; an empty list still reaches
     * updateChannelRel, with an empty set.
     */
    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Device status change] START msg is {}", JSONUtil.toJsonStr(param));
        // The platform id is what updateChannelRel receives as cascadeId.
        String cascadeId = param.getPlatform_id();
        if (param.getDevices() == null) {
            return false;
        }
        // Only gbCode and onlineStatus are set. Whether repeated devices collapse in the set
        // depends on equals and hashCode of BasicThirdPlatformChannelRel.
        Set<BasicThirdPlatformChannelRel> channelRel = param.getDevices().stream().map(device -> {
            BasicThirdPlatformChannelRel rel = new BasicThirdPlatformChannelRel();
            rel.setGbCode(device.getDevice_id());
            rel.setOnlineStatus(device.getStatus());
            return rel;
        }).collect(Collectors.toSet());
        log.info("[Third-party platform intervention-Device status change] channelRel is {} , cascadeId is {}", JSONUtil.toJsonStr(channelRel), JSONUtil.toJsonStr(cascadeId));
        Boolean aBoolean = channelRelService.updateChannelRel(channelRel, cascadeId);
        log.info("[Third-party platform intervention-Device status change] END");
        return aBoolean;
    }
}
