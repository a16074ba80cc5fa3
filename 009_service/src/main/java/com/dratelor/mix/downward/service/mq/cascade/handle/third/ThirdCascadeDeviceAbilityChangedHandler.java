/*
 * Handles the "device_ability_notice" message. Each device in the message becomes a
 * BasicThirdPlatformChannelRel carrying its gb code, name and a comma-joined ability string. The
 * resulting set is passed with the platform id to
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
@CascadeDeviceChangedMethod(method = "device_ability_notice")
public class ThirdCascadeDeviceAbilityChangedHandler implements ThirdCascadeDeviceChangedStrategy {


    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;

    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Equipment capability change] START msg is {}", JSONUtil.toJsonStr(param));

        // 1、获取下级id
        String sipServerId = param.getPlatform_id();
        // 2、获取设备id列表
        if (param.getDevices() == null){
            return false;
        }
        // Collecting into a Set drops entries that are equal under the entity's equals.
        // sipServerId is not set on each rel; it travels as a separate argument.
        Set<BasicThirdPlatformChannelRel> channelRel = param.getDevices().stream()
            .map(device -> {
                    BasicThirdPlatformChannelRel rel = new BasicThirdPlatformChannelRel();
                    rel.setGbCode(device.getDevice_id());
                    rel.setGbName(device.getDevice_name());
                    String[] abilityArray = device.getAbility();
                    StringBuilder builder = new StringBuilder();
                    // A null or empty ability array leaves ability unset rather than set to an
                    // empty string.
                    if (abilityArray != null && abilityArray.length != 0) {
                        for (String s : abilityArray) {
                            builder.append(s).append(",");
                        }
                        // The loop leaves a trailing comma, which substring cuts off:
                        // ["ptz","record"] builds "ptz,record," and stores "ptz,record".
                        String ability = builder.toString();
                        rel.setAbility(ability.substring(0, ability.length() - 1));
                    }
                    return rel;
                }
            ).collect(Collectors.toSet());
        log.info("[Third-party platform intervention-Equipment capability change] channelRel is {} , sipServerId is {}", JSONUtil.toJsonStr(channelRel),JSONUtil.toJsonStr(sipServerId));
        // The service result is returned unchanged as this handler's outcome.
        Boolean aBoolean = channelRelService.updateChannelRel(channelRel, sipServerId);
        log.info("[Third-party platform intervention-Equipment capability change] END");
        return aBoolean;

    }
}
