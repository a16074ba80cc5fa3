/*
 * Handles the "device_name_notice" message. Each device becomes a BasicThirdPlatformChannelRel
 * holding only its gb code and new name. The set is passed with the platform id to
 * BasicThirdPlatformChannelRelService.updateChannelRel, and that call's result is returned.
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

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CascadeDeviceChangedMethod(method = "device_name_notice")
public class ThirdCascadeDeviceNameChangedHandler implements ThirdCascadeDeviceChangedStrategy {

    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;


    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Device name change] START msg is {}", JSONUtil.toJsonStr(param));
        // 1、获取下级id
        String sipServerId = param.getPlatform_id();
        // 2、获取设备id列表
        if (param.getDevices() == null){
            return false;
        }
        // Only gbCode and gbName are filled and the other fields stay null; entries equal under
        // the entity's equals collapse into one in the Set.
        Set<BasicThirdPlatformChannelRel> channelRel = param.getDevices().stream()
            .map(device -> {
                    BasicThirdPlatformChannelRel rel = new BasicThirdPlatformChannelRel();
                    rel.setGbCode(device.getDevice_id());
                    rel.setGbName(device.getDevice_name());
                    return rel;
                }
            ).collect(Collectors.toSet());
            log.info("[Third-party platform intervention-Device name change] channelRel is {} , sipServerId is {}",JSONUtil.toJsonStr(channelRel),JSONUtil.toJsonStr(sipServerId));
            // The platform id goes as a separate argument rather than on each rel, and the service
            // result becomes this handler's outcome.
            Boolean aBoolean = channelRelService.updateChannelRel(channelRel, sipServerId);
            log.info("[Third-party platform intervention-Device name change] END");
            return aBoolean;
    }
}
