/*
 * Applies a downward platform's device status notice to the stored channel relations. Each
 * reported device becomes a partial row holding only its code and online status. The set of these
 * rows and the platform id are handed to the service's updateChannelRel, and its result is the
 * handler's result.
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
 * Down-level device status change
 */
@Component
@CascadeDeviceChangedMethod(method = "device_status_notice")
public class CascadeDeviceStatusChangedHandler implements CascadeDeviceChangedStrategy {
  private static final Logger log = LoggerFactory.getLogger(CascadeDeviceStatusChangedHandler.class);
  @Autowired private BasicGbdownwardCascadeChannelRelService channelRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Device status change] START msg is {}", JSONUtil.toJsonStr(param));
    String cascadeId = param.getPlatform_id();

    // Only a null device list returns false. An empty list goes on and calls the service with an
    // empty set.
    if (param.getDevices() == null) {
      return false;
    }
    // Whether two devices with the same code collapse into one element depends on how the row type
    // defines equals and hashCode. No id or platform is set on these rows, because the platform
    // travels as the separate cascadeId argument.
    Set<BasicGbdownwardCascadeChannelRel> channelRel =
        param.getDevices()
            .stream()
            .map(
                device -> {
                  BasicGbdownwardCascadeChannelRel rel =
                      new BasicGbdownwardCascadeChannelRel();
                  rel.setGbCode(device.getDevice_id());
                  rel.setOnlineStatus(device.getStatus());
                  return rel;
                })
            .collect(Collectors.toSet());
    log.info("[downlink-Device status change] channelRel is {} , cascadeId is {}", JSONUtil.toJsonStr(channelRel), JSONUtil.toJsonStr(cascadeId));
      Boolean aBoolean = channelRelService.updateChannelRel(channelRel, cascadeId);
      log.info("[downlink-Device status change] END");
      return aBoolean;
  }
}
