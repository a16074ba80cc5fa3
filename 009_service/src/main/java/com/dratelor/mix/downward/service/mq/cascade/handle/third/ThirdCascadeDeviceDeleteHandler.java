/*
 * Handles the "device_delete" message by removing a lower platform's channel relation rows for the
 * listed gb codes. Codes that still have an area-move marker in Redis, written by
 * ThirdCascadeDeviceAddHandler, are kept. The remaining codes are deleted in one call scoped to
 * the platform id, and that call's result is returned.
 */
package com.dratelor.mix.downward.service.mq.cascade.handle.third;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.json.JSONUtil;

import com.dratelor.mix.downward.service.mq.bean.CascadeDownDeviceVo;
import com.dratelor.mix.downward.service.mq.bean.PlatformResourceMessageVo;
import com.dratelor.mix.downward.service.mq.cascade.annotation.CascadeDeviceChangedMethod;
import com.dratelor.mix.downward.service.mq.cascade.strategy.ThirdCascadeDeviceChangedStrategy;
import com.dratelor.mix.downward.service.service.BasicThirdPlatformChannelRelService;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CascadeDeviceChangedMethod(method = "device_delete")
public class ThirdCascadeDeviceDeleteHandler implements ThirdCascadeDeviceChangedStrategy {


    @Autowired
    private BasicThirdPlatformChannelRelService channelRelService;

    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public Boolean execute(PlatformResourceMessageVo mqVo) {
        //删除设备接口
        PlatformResourceMessageVo.Param param = mqVo.getParam();
        log.info("[Third-party platform intervention-Device deletion] START msg is {}", JSONUtil.toJsonStr(param));
        List<CascadeDownDeviceVo> devices = param.getDevices();
        // A null or empty device list returns true with nothing deleted.
        if (CollectionUtil.isEmpty(devices)) {
            return true;
        }
        // A Set collapses repeated device ids, so each code is checked and deleted once.
        Set<String> gbCodes = devices.stream().map(CascadeDownDeviceVo::getDevice_id).collect(Collectors.toSet());
        String sipServerId = param.getPlatform_id();
        log.info("[Third-party platform intervention-Device deletion] gbCodes is {} , sipServerId is {}",JSONUtil.toJsonStr(gbCodes),JSONUtil.toJsonStr(sipServerId));
        //过滤指定redis的key,3800特殊处理：当设备删除时，判断是否在缓存中，在缓存中说明是区域移动，不删除
        Set<String> needDelGbCodes = new HashSet<>();
        // One Redis existence check is made per code. The key format must match the one
        // ThirdCascadeDeviceAddHandler writes, or moved devices would be deleted.
        for (String gbCode : gbCodes) {
            Boolean hasCascadeDeleteKey = redisTemplate.hasKey("cascade:device:remove:" + gbCode);
            if (!hasCascadeDeleteKey){
                //说明没有进行3800任务的区域改动
                needDelGbCodes.add(gbCode);
            }else {
                log.info("[Third-party platform intervention-Device deletion] 3800 device movement detected, no need to delete ,gbCode is {} " ,gbCode);
            }
        }
        // When every code belongs to a moved device, true is returned and the delete call is
        // skipped entirely.
        if (CollectionUtil.isEmpty(needDelGbCodes)) {
            log.info("[Third-party platform intervention-Device deletion] The 3800 device moves and does not need to be deleted. Success E is returned END");
            return true;
        }
        // Deletion is limited to the listed codes under this sip server id.
        Boolean aBoolean = channelRelService.deleteByGbCodeAndSipServerId(needDelGbCodes, sipServerId);
        log.info("[Third-party platform intervention-Device deletion] END");
        return aBoolean;
    }
}
