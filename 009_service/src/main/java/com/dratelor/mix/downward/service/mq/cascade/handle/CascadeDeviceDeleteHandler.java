/*
 * Handles "device_delete" messages. It collects the pushed device codes and asks the
 * channel-relation service to delete the matching rows for the sending platform. An empty or
 * missing device list counts as success, and otherwise the service's Boolean result is returned
 * unchanged.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.service.mq.bean.CascadeDownDeviceVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.CascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicGbdownwardCascadeChannelRelService;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * gb equipment deleted
 */
@Component
@CascadeDeviceChangedMethod(method = "device_delete")
public class CascadeDeviceDeleteHandler implements CascadeDeviceChangedStrategy {

  private final static Logger log = LoggerFactory.getLogger(CascadeDeviceDeleteHandler.class);

  @Autowired
  private BasicGbdownwardCascadeChannelRelService channelRelService;

  @Override
  public Boolean execute(PlatformResourceMessageVo mqVo) {
    PlatformResourceMessageVo.Param param = mqVo.getParam();
    log.info("[downlink-Device deletion] START msg is {}", JSONUtil.toJsonStr(param));
    List<CascadeDownDeviceVo> devices = param.getDevices();
    if (CollectionUtil.isEmpty(devices)) {
      return true;
    }
    // Collecting the codes into a Set drops repeated device_ids, so each code is sent to the
    // delete call only once.
    Set<String> gbCodes = devices.stream().map(CascadeDownDeviceVo::getDevice_id).collect(Collectors.toSet());
    String sipServerId = param.getPlatform_id();
    log.info("[downlink-Device deletion] gbCodes is {} , sipServerId is {}", JSONUtil.toJsonStr(gbCodes), JSONUtil.toJsonStr(sipServerId));
    // Both the codes and the platform id go to the service, so the same code under another
    // platform is not part of this call.
    Boolean aBoolean = channelRelService.deleteByGbCodeAndSipServerId(gbCodes, sipServerId);
    log.info("[downlink-Device deletion] END");
    return aBoolean;
  }
}
