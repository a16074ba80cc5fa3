/*
 * Handles "device_name_notice" messages. It builds a partial channel-relation object per pushed
 * device, carrying only its code and new name, and hands the set together with the platform id to
 * the channel-relation service for an update. A null device list returns false, while an empty
 * list still reaches the service with an empty set.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.service.model.cascade.BasicGbdownwardCascadeChannelRel;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;

import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * gb equipment rename
 */
@Component
@CascadeDeviceChangedMethod(method = "device_name_notice")
public class CascadeDeviceNameChangedHandler implements CascadeDeviceChangedStrategy {

  private final static Logger log = LoggerFactory.getLogger(CascadeDeviceNameChangedHandler.class);

  @Autowired
  private BasicGbdownwardCascadeChannelRelService channelRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Device name change] START msg is {}", JSONUtil.toJsonStr(param));
    String sipServerId = param.getPlatform_id();
    // Only null is rejected here. An empty list is not checked and goes through to
    // updateChannelRel.
    if (param.getDevices() == null) {
      return false;
    }
    // Only gbCode and gbName are filled in, so the service has to locate each row by code and
    // platform. Whether two devices with the same code and name collapse in the Set depends on the
    // entity's equals and hashCode.
    Set<BasicGbdownwardCascadeChannelRel> channelRel = param.getDevices().stream().map(device -> {
      BasicGbdownwardCascadeChannelRel basicGbdownwardCascadeChannelRel = new BasicGbdownwardCascadeChannelRel();
      basicGbdownwardCascadeChannelRel.setGbCode(device.getDevice_id());
      basicGbdownwardCascadeChannelRel.setGbName(device.getDevice_name());
      return basicGbdownwardCascadeChannelRel;
    }).collect(Collectors.toSet());
    log.info("[downlink-Device name change] channelRel is {} , sipServerId is {}", JSONUtil.toJsonStr(channelRel), JSONUtil.toJsonStr(sipServerId));
    // The platform id is passed separately because the built objects carry no sipServerId. The
    // service's Boolean result is returned as is.
    Boolean aBoolean = channelRelService.updateChannelRel(channelRel, sipServerId);
    log.info("[downlink-Device name change] END");
    return aBoolean;
  }
}
